// Stand-in for the consent management library (not served). No consent service is configured: no message is shown and
// no consent is given.
package com.sourcepoint.cmplibrary.core.nativemessage

class MessageStructure
