/*
 * Base response plus one nullable magazine, which stays null unless set.
 */
package flipboard.createMagazine

import flipboard.model.Magazine
import flipboard.model.flapresponse.FlipboardBaseResponse

class CreateMagazineResponse : FlipboardBaseResponse() {
    var magazine: Magazine? = null
}
