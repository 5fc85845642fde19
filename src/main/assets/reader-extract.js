// Runs after Readability.js on the article page; the value of the last expression is what
// evaluateJavascript hands to ReaderJsonCallback, which reads it as a ReaderDocument.
(function () {
  var article = new Readability(document.cloneNode(true)).parse();
  return { method: "reader", payload: { document: article } };
})();
