/*
 * Implements the two-argument invoke of n_2 with two branches picked by caseIndex: 0, and every
 * other value. Both cast p1 to p_2 and p2 to an Integer of flags, then gate on N. They reuse or
 * rebuild a StateLambda made from stack, viewModel and repository, pass it with a content lambda
 * to k1_2.f, and return z_2.a. The branches differ only in the StateLambda tag (4 or 5) and the
 * content they pass.
 */
package app.blocking;

import app.invite.StateLambda;
import app.meetup2.AccountRepository;
import app.coroutine.x_2;
import O.k1_2;
import S.Z_2;
import S.p_2;
import B4.a_2;
import B4.n_2;
import m4.z_2;

public final class ActionButtonsContent implements n_2 {
    public final int caseIndex;
    public final x_2 viewModel;
    public final AccountRepository repository;
    public final Z_2 stack;

    public ActionButtonsContent(int i, Z_2 mutableState, x_2 coroutineScope, AccountRepository accountRepository) {
        this.caseIndex = i;
        this.viewModel = coroutineScope;
        this.repository = accountRepository;
        this.stack = mutableState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (caseIndex) {
            case 0:
                p_2 composer = (p_2) p1;
                int flags = (Integer) p2;
                // Worked flags: 3 gives N(1, true) and 2 gives N(0, false). When N returns false,
                // only Q runs.
                if (!composer.N(flags & 1, (flags & 3) != 2)) {
                    composer.Q();
                } else {
                    // remembered click handler, recreated when scope or repository change
                    boolean bl = composer.h(this.viewModel) | composer.h(this.repository);
                    Object existingLambda = composer.K();
                    Object vmState = S.j_2.a;
                    // This is an identity check against S.j_2.a. A match, or true from either h
                    // call, builds a new StateLambda and passes it to f0.
                    if (bl || existingLambda == vmState) {
                        Object mappedState = new StateLambda(4, this.stack, this.viewModel, this.repository);
                        composer.f0(mappedState);
                        existingLambda = mappedState;
                    }
                    a_2 action = (a_2) existingLambda;
                    k1_2.f(action, null, false, null, null, null, ContentLambdas.firstActionContent, composer, 805306368, 510);
                }
                return z_2.a;
            default:
                p_2 composer2 = (p_2) p1;
                int flags2 = (Integer) p2;
                // These are the same steps as case 0 with the test inverted, so Q now runs in the
                // else branch.
                if (composer2.N(flags2 & 1, (flags2 & 3) != 2)) {
                    boolean changed = composer2.h(this.viewModel) | composer2.h(this.repository);
                    Object cached = composer2.K();
                    Object empty = S.j_2.a;
                    if (changed || cached == empty) {
                        Object created = new StateLambda(5, this.stack, this.viewModel, this.repository);
                        composer2.f0(created);
                        cached = created;
                    }
                    k1_2.f((a_2) cached, null, false, null, null, null, ContentLambdas.secondActionContent, composer2, 805306368, 510);
                } else {
                    composer2.Q();
                }
                return z_2.a;
        }
    }
}
