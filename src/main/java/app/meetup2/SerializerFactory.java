/*
 * One class implementing B4.a_2 whose c() returns a serializer or value chosen by the index fixed
 * at construction, so one type can stand for many zero-argument producers. Indexes 0–17 supply
 * serialization pieces for the meetup data classes: companion serializer() results, q6.d_2 objects
 * wrapping an element serializer, and q6.c0_2.e results built from a serial name and an enum's
 * values(). Indexes 18–28 return the unit value, Boolean.TRUE, r6 static fields or new objects, or
 * throw.
 */
package app.meetup2;

import app.screens.ItemStore;
import app.screens.MainScreens;
import com.lansania.einglas.data.CircleLink;
import com.lansania.einglas.data.Meetup;
import com.lansania.einglas.data.MeetupRow;
import com.lansania.einglas.data.Participant;
import com.lansania.einglas.data.ParticipantRow;
import com.lansania.einglas.data.PendingAction;
import com.lansania.einglas.data.PendingActionQueue;
import com.lansania.einglas.data.RecurringMeetup;
import com.lansania.einglas.data.RecurringRow;
import com.lansania.einglas.data.User;

public final class SerializerFactory implements B4.a_2 {
    /**
     * Selects the branch taken by c(). It is fixed per instance, so repeated calls produce the
     * same kind of result; cases 0–28 are handled, and anything else falls to default.
     */
    public final int index;

    public SerializerFactory(int i) {
        this.index = i;
    }

    // The index selects the serializer or value to produce.
    @Override
    public final Object c() {
        // Several indexes give matching results: 0 and 12 both return the MeetupCategory
        // serializer, 6 and 9 the AttendanceStatus serializer, and 13, 14 and 15 each build q6.d_2
        // over q6.r0_2.a.
        int i = this.index;
        m4.z_2 unit = m4.z_2.a;
        switch (i) {
            case 0:
                Meetup.Companion companion = Meetup.Companion;
                return MeetupCategory.Companion.serializer();
            case 1:
                Meetup.Companion companion2 = Meetup.Companion;
                // Cases 1, 3, 4 and 11 pass a generated $serializer.INSTANCE with 0 to q6.d_2,
                // creating a new object on every call.
                return new q6.d_2(Participant.$serializer.INSTANCE, 0);
            case 2:
                Meetup.Companion companion3 = Meetup.Companion;
                return MeetupStatus.Companion.serializer();
            case 3:
                MeetupRow.Companion companion4 = MeetupRow.Companion_2;
                return new q6.d_2(CircleLink.$serializer.INSTANCE, 0);
            case 4:
                MeetupRow.Companion companion5 = MeetupRow.Companion_2;
                return new q6.d_2(ParticipantRow.$serializer.INSTANCE, 0);
            case 5:
                // Cases 5, 7, 8, 10 and 17 pass a fully qualified name string and the enum's
                // values() to q6.c0_2.e. The name is part of the result, so editing a string
                // changes what that index returns.
                return q6.c0_2.e("com.example.einglas.data.MeetupStatus", MeetupStatus.values());
            case 6:
                Participant.Companion companion6 = Participant.Companion;
                return AttendanceStatus.Companion.serializer();
            case 7:
                return q6.c0_2.e("com.example.einglas.data.ParticipationStatus", AttendanceStatus.values());
            case 8:
                PendingAction.Companion companion7 = PendingAction.Companion;
                return q6.c0_2.e("com.example.einglas.data.PendingAction.Kind", PendingActionKind.values());
            case 9:
                PendingAction.Companion companion8 = PendingAction.Companion;
                return AttendanceStatus.Companion.serializer();
            case 10:
                PendingAction.Companion companion9 = PendingAction.Companion;
                return q6.c0_2.e("com.example.einglas.data.PendingAction.Status", PendingState.values());
            case 11:
                PendingActionQueue.Companion companion10 = PendingActionQueue.Companion;
                return new q6.d_2(PendingAction.$serializer.INSTANCE, 0);
            case 12:
                RecurringMeetup.Companion companion11 = RecurringMeetup.Companion;
                return MeetupCategory.Companion.serializer();
            case 13:
                RecurringMeetup.Companion companion12 = RecurringMeetup.Companion;
                return new q6.d_2(q6.r0_2.a, 0);
            case 14:
                RecurringMeetup.Companion companion13 = RecurringMeetup.Companion;
                return new q6.d_2(q6.r0_2.a, 0);
            case 15:
                RecurringRow.Companion companion14 = RecurringRow.Companion;
                return new q6.d_2(q6.r0_2.a, 0);
            case 16:
                User.Companion companion15 = User.Companion;
                return BadgeType.Companion.serializer();
            case 17:
                return q6.c0_2.e("com.example.einglas.data.UserBadge", BadgeType.values());
            case 18:
                // Index 18 returns the same unit value as default, and index 19 returns
                // Boolean.TRUE.
                float f = r.z_2.a;
                return unit;
            case 19:
                float f2 = r.z_2.a;
                return Boolean.TRUE;
            case 20:
                // Cases 20–24 each return the static field b of a different r6 class, so every
                // call gives back the same object.
                return r6.z_2.b;
            case 21:
                return r6.v_2.b;
            case 22:
                return r6.t_2.b;
            case 23:
                return r6.y_2.b;
            case 24:
                return r6.g_2.b;
            case 25:
                // Cases 25 and 28 construct a new object on each call rather than sharing one.
                return new S.e0_2(0);
            case 26:
                // Reading MainScreens.sharedInstance forces MainScreens to be initialised if it is
                // not already; the case then returns unit.
                S.T0_2 shared = MainScreens.sharedInstance;
                return unit;
            case 27:
                // Index 27 never returns normally. Each call throws IllegalStateException with a
                // German message saying the push permission is missing, so callers of this
                // producer must expect the exception.
                throw new IllegalStateException("PushPermission fehlt");
            case 28:
                return new ItemStore();
            // Any index outside 0–28, negatives included, yields the unit value instead of
            // failing.
            default:
                return unit;
        }
    }
}
