package app.meetup2

// The files name the one repository under several types; all of them are AccountRepository.
typealias AppViewModel = AccountRepository
typealias AppRepository = AccountRepository
typealias MainViewModel = AccountRepository
typealias MeetupViewModel = AccountRepository
typealias Repository = AccountRepository
