package app.report

// The repository under the name this package's importers use.
typealias ReportViewModel = app.meetup2.AccountRepository
