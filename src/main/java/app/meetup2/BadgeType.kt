/*
 * Gives app.BadgeKind the two names the meetup2 code uses.
 */
package app.meetup2

typealias BadgeType = app.BadgeKind
typealias UserBadge = app.BadgeKind
