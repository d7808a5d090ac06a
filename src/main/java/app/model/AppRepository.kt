package app.model

// The repository under the name this package's importers use.
typealias AppRepository = app.meetup2.AccountRepository
