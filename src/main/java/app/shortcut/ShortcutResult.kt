/*
 * Four singleton outcomes of a shortcut pin request. Because the type is sealed, a when over them
 * needs no else branch.
 */
package app.shortcut

/** The outcome of a home-screen shortcut request, as told to the user. */
sealed interface ShortcutResult

object ResultSuccess : ShortcutResult

object ResultAlreadyExists : ShortcutResult

object ResultUnsupported : ShortcutResult

object ResultFailure : ShortcutResult
