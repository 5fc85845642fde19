/*
 * Holds an ID3 comment frame, created with the id "COMM", carrying a language, a description and
 * the comment text. equals and hashCode both cover all three fields, so equal frames also hash
 * alike, and toString prints the id followed by each field.
 */
package unnamed;

import androidx.media3.extractor.metadata.id3.Id3Frame;

import java.util.Objects;

public final class CommentFrame extends Id3Frame {
    public final String language;
    public final String description;
    public final String text;

    public CommentFrame(String language, String description, String text) {
        super("COMM");
        this.language = language;
        this.description = description;
        this.text = text;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            // isEqual starts false, so a null argument falls through to the final return as not
            // equal.
            boolean isEqual = false;
            if (o != null) {
                // The runtime class must be exactly CommentFrame, so an object of any other type
                // is unequal.
                Class thisClass = unnamed.CommentFrame.class;
                Class otherClass = o.getClass();

                if (thisClass == otherClass) {
                    CommentFrame other = (CommentFrame) o;

                    String otherDescription = other.description;
                    isEqual = description.equals(otherDescription);

                    String otherLanguage = other.language;
                    // Description and language are compared with String.equals on this frame's
                    // values, while text goes through Objects.equals, so two frames whose text is
                    // null still match.
                    if (isEqual && language.equals(otherLanguage)) {
                        String otherText = other.text;
                        String text = this.text;

                        return Objects.equals(text, otherText);
                    }

                    return false;
                }


            }

            return isEqual;
        }
    }

    @Override
    public final int hashCode() {
        String language = this.language;
        // Language and then description are folded into the seed 527 through
        // HashUtil.hashWithSeed, passing 31 each time; the text's hash, or 0 for null text, is
        // then added.
        int hash = HashUtil.hashWithSeed(HashUtil.hashWithSeed(527, 31, language), 31, description);
        int textCode = 0;
        String text = this.text;
        if (text != null) {
            textCode = text.hashCode();
        }
        hash = hash + textCode;

        return hash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(id);
        builder.append(": language=");
        builder.append(language);
        builder.append(", description=");
        builder.append(description);
        builder.append(", text=");
        builder.append(text);
        String result = builder.toString();
        return result;
    }
}
