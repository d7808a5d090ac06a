/*
 * Immutable set of seven on/off switches, one for each kind of notification. The no-argument
 * constructor turns every switch on except neutralLockScreenPreview, and the seven-argument
 * constructor takes the switches in declaration order. equals, hashCode and toString all cover the
 * same seven fields in that order, so instances with equal switches compare and hash alike. copy
 * yields a changed instance, choosing for each field between an argument and the source's value by
 * a bit mask.
 */
package app.meetup2;

/**
 * Per-kind notification switches.
 */
public final class NotificationPreferences {
    /**
     * The fields are final, so copy is the way to get a variant, and it always returns a new
     * object.
     */
    public final boolean newMeetupInCircle;
    public final boolean someoneJoinedMyMeetup;
    public final boolean meetupDetailsChanged;
    public final boolean meetupClosedOrCancelled;
    public final boolean neutralLockScreenPreview;
    public final boolean newUpdateInMeetup;
    public final boolean availabilityNudge;

    public NotificationPreferences() {
        this(
                true,  // newMeetupInCircle
                true,  // someoneJoinedMyMeetup
                true,  // meetupDetailsChanged
                true,  // meetupClosedOrCancelled
                false, // neutralLockScreenPreview
                true,  // newUpdateInMeetup
                true   // availabilityNudge
        );
    }

    /**
     * Stores each argument as given and checks or derives nothing.
     */
    public NotificationPreferences(
            boolean newMeetupInCircle,
            boolean someoneJoinedMyMeetup,
            boolean meetupDetailsChanged,
            boolean meetupClosedOrCancelled,
            boolean neutralLockScreenPreview,
            boolean newUpdateInMeetup,
            boolean availabilityNudge
    ) {
        this.newMeetupInCircle = newMeetupInCircle;
        this.someoneJoinedMyMeetup = someoneJoinedMyMeetup;
        this.meetupDetailsChanged = meetupDetailsChanged;
        this.meetupClosedOrCancelled = meetupClosedOrCancelled;
        this.neutralLockScreenPreview = neutralLockScreenPreview;
        this.newUpdateInMeetup = newUpdateInMeetup;
        this.availabilityNudge = availabilityNudge;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        // instanceof is false for null, so a null argument yields false here without a separate
        // check.
        if (!(obj instanceof NotificationPreferences other)) return false;
        return newMeetupInCircle == other.newMeetupInCircle && someoneJoinedMyMeetup == other.someoneJoinedMyMeetup && meetupDetailsChanged == other.meetupDetailsChanged && meetupClosedOrCancelled == other.meetupClosedOrCancelled && neutralLockScreenPreview == other.neutralLockScreenPreview && newUpdateInMeetup == other.newUpdateInMeetup && availabilityNudge == other.availabilityNudge;
    }

    @Override
    public final int hashCode() {
        // Folds the first six flags with the multiplier 31 in declaration order, then adds
        // availabilityNudge without multiplying it. Boolean.hashCode gives 1231 for true and 1237
        // for false, so flipping only availabilityNudge from true to false raises the hash by 6.
        return Boolean.hashCode(availabilityNudge) + ((((((Boolean.hashCode(newMeetupInCircle) * 31 + Boolean.hashCode(someoneJoinedMyMeetup)) * 31 + Boolean.hashCode(meetupDetailsChanged)) * 31 + Boolean.hashCode(meetupClosedOrCancelled)) * 31 + Boolean.hashCode(neutralLockScreenPreview)) * 31 + Boolean.hashCode(newUpdateInMeetup)) * 31);
    }

    @Override
    public final String toString() {
        return "NotificationPreferences(newMeetupInCircle=" + newMeetupInCircle + ", someoneJoinedMyMeetup=" + someoneJoinedMyMeetup + ", meetupDetailsChanged=" + meetupDetailsChanged + ", meetupClosedOrCancelled=" + meetupClosedOrCancelled + ", neutralLockScreenPreview=" + neutralLockScreenPreview + ", newUpdateInMeetup=" + newUpdateInMeetup + ", availabilityNudge=" + availabilityNudge + ")";
    }

    /** Copies {@code source}; each set bit of {@code defaultsMask} keeps the source's value for that field. */
    public static NotificationPreferences copy(NotificationPreferences source, boolean newMeetupInCircle, boolean someoneJoinedMyMeetup, boolean meetupDetailsChanged, boolean meetupClosedOrCancelled, boolean neutralLockScreenPreview, boolean newUpdateInMeetup, boolean availabilityNudge, int defaultsMask) {
        // Bit values: 1 newMeetupInCircle, 2 someoneJoinedMyMeetup, 4 meetupDetailsChanged, 8
        // meetupClosedOrCancelled, 16 neutralLockScreenPreview, 32 newUpdateInMeetup and 64
        // availabilityNudge. A mask of 0 takes every argument, 127 reproduces the source, and 80
        // keeps only neutralLockScreenPreview and availabilityNudge from the source.
        boolean resolvedNewMeetupInCircle = (defaultsMask & 1) != 0 ? source.newMeetupInCircle : newMeetupInCircle;
        boolean resolvedSomeoneJoinedMyMeetup = (defaultsMask & 2) != 0 ? source.someoneJoinedMyMeetup : someoneJoinedMyMeetup;
        boolean resolvedMeetupDetailsChanged = (defaultsMask & 4) != 0 ? source.meetupDetailsChanged : meetupDetailsChanged;
        boolean resolvedMeetupClosedOrCancelled = (defaultsMask & 8) != 0 ? source.meetupClosedOrCancelled : meetupClosedOrCancelled;
        boolean resolvedNeutralLockScreenPreview = (defaultsMask & 16) != 0 ? source.neutralLockScreenPreview : neutralLockScreenPreview;
        boolean resolvedNewUpdateInMeetup = (defaultsMask & 32) != 0 ? source.newUpdateInMeetup : newUpdateInMeetup;
        boolean resolvedAvailabilityNudge = (defaultsMask & 64) != 0 ? source.availabilityNudge : availabilityNudge;
        // This dereferences source, so a null source throws NullPointerException even when the
        // mask is 0 and none of its fields was read above.
        source.getClass();
        return new NotificationPreferences(resolvedNewMeetupInCircle, resolvedSomeoneJoinedMyMeetup, resolvedMeetupDetailsChanged, resolvedMeetupClosedOrCancelled, resolvedNeutralLockScreenPreview, resolvedNewUpdateInMeetup, resolvedAvailabilityNudge);
    }
}
