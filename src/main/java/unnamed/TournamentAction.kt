/*
 * Two tournament actions, each tied to its raw string value.
 */
package unnamed

enum class TournamentAction(val rawValue: String) {
    ContextChoose("context_choose"),
    JoinTournament("join_tournament"),
}
