/*
 * Runs a coroutine body that records that the intro was seen, but only when the repository already
 * reports at least one meetup. The flag is set in two places: the shared hasSeenIntro state, and
 * the preferences returned by EinGlasApp.Companion.prefs for this context, under the key
 * hasSeenIntro. create makes a fresh instance per launch from the same repository, context and
 * state, and invoke chains create with invokeSuspend. Nothing in the body suspends.
 */
package app.screens;

import android.content.Context;

import androidx.compose.runtime.ProvidableCompositionLocal;

import app.meetup2.AccountRepository;

import com.lansania.einglas.EinGlasApp;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

public final class MarkIntroSeenCoroutine extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final AccountRepository accountRepository;
    public final Context context;
    public final androidx.compose.runtime.MutableState hasSeenIntro;

    public MarkIntroSeenCoroutine(AccountRepository accountRepository, Context context, androidx.compose.runtime.MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.accountRepository = accountRepository;
        this.context = context;
        this.hasSeenIntro = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Continuation continuation2;
        continuation2 = new MarkIntroSeenCoroutine(this.accountRepository, this.context, this.hasSeenIntro, continuation);
        return continuation2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MarkIntroSeenCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // With no meetups, the coroutine ends without touching either flag.
        if (!this.accountRepository.getMeetups().isEmpty()) {
            ProvidableCompositionLocal local = MainScreensKt.getLocalNotificationPermissionState();
            androidx.compose.runtime.MutableState mutableState = this.hasSeenIntro;
            // Remember once that the intro has been seen.
            if (!((Boolean) mutableState.getValue()).booleanValue()) {
                mutableState.setValue(Boolean.TRUE);
                EinGlasApp.Companion.getClass();
                EinGlasApp.Companion.prefs(this.context).edit().putBoolean("hasSeenIntro", true).apply();
            }
        }
        return Unit.INSTANCE;
    }
}
