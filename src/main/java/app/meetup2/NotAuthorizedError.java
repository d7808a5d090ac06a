package app.meetup2;
