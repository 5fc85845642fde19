/*
 * Lists the kinds of action a comment's menu can hold and pairs each kind with its handler.
 */
package unnamed

import com.flipboard.data.models.Commentary

enum class MenuItemType { REMOVE, COPY, BLOCK, MUTE, REPORT }

/** An entry of a comment's menu; [action] gets the comment the menu was opened for. */
class MenuItem(val type: MenuItemType, val action: (Commentary?) -> Any?)
