package app.data

// The repository under the name this package's importers use.
typealias AppRepository = app.meetup2.AccountRepository
