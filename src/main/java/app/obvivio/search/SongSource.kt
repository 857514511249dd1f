/*
 * A marker type with no members; each song loader names its result list type through it.
 */
package app.obvivio.search

interface SongSource<T>
