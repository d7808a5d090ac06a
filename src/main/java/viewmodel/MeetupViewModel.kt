package viewmodel

// The repository under the name this package's importers use.
typealias MeetupViewModel = app.meetup2.AccountRepository
