package app.meetup2

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.BadgeKind
import app.meetup.ui.AttendingStatusJob
import app.meetup.ui.Defaults
import app.invite.saveSeriesOptions
import com.lansania.einglas.EinGlasApp
import app.ui2.CheersValue
import app.blocking.VERSION_CODE
import app.blocking.VERSION_NAME
import com.lansania.einglas.R
import com.lansania.einglas.data.Availability
import com.lansania.einglas.data.Cheers
import com.lansania.einglas.data.CheersRow
import com.lansania.einglas.data.CheersVote
import com.lansania.einglas.data.Circle
import com.lansania.einglas.data.DeclineRow
import com.lansania.einglas.data.LocationPollRow
import com.lansania.einglas.data.CircleInviteRow
import com.lansania.einglas.data.CircleRow
import com.lansania.einglas.data.InvitePreviewRow
import com.lansania.einglas.data.InviterRow
import com.lansania.einglas.data.LocalSnapshot
import com.lansania.einglas.data.Meetup
import com.lansania.einglas.data.MeetupRow
import com.lansania.einglas.data.MeetupUpdate
import com.lansania.einglas.data.Participant
import com.lansania.einglas.data.PendingAction
import com.lansania.einglas.data.PendingActionQueue
import com.lansania.einglas.data.PendingStore
import com.lansania.einglas.data.ProfileRow
import com.lansania.einglas.data.RecurringMeetup
import com.lansania.einglas.data.SettingsRow
import com.lansania.einglas.data.SnapshotStore
import com.lansania.einglas.data.TermsRow
import com.lansania.einglas.data.UpdateRow
import com.lansania.einglas.data.User
import com.lansania.einglas.data.syncAvailability
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.FlowType
import io.github.jan.supabase.auth.MemoryCodeVerifierCache
import io.github.jan.supabase.auth.OtpType
import io.github.jan.supabase.auth.SessionManager
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.providers.builtin.Email
import io.github.jan.supabase.auth.providers.builtin.OTP
import io.github.jan.supabase.auth.status.SessionStatus
import io.github.jan.supabase.auth.user.UserSession
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.query.Columns
import io.github.jan.supabase.postgrest.query.Order
import io.github.jan.supabase.realtime.PostgresAction
import io.github.jan.supabase.realtime.Realtime
import io.github.jan.supabase.realtime.RealtimeChannel
import io.github.jan.supabase.realtime.channel
import io.github.jan.supabase.realtime.postgresChangeFlow
import io.github.jan.supabase.realtime.realtime
import io.github.jan.supabase.serializer.KotlinXSerializer
import io.github.jan.supabase.storage.Storage
import io.github.jan.supabase.storage.storage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.Executors

/**
 * The app's one repository: the Supabase client, the signed-in user's state, the offline queue and
 * the local snapshot. MainActivity creates it once and keeps it on [EinGlasApp].
 */
class AccountRepository(val app: EinGlasApp) {
    val context: Context get() = app

    // ---- Client and scope ------------------------------------------------------------------

    /** The backend; its address and key are the settings in res/values/backend.xml. */
    @JvmField
    val client: SupabaseClient = createSupabaseClient(
        supabaseUrl = app.getString(R.string.supabase_url),
        supabaseKey = app.getString(R.string.supabase_anon_key),
    ) {
        defaultSerializer = KotlinXSerializer(json)
        install(Auth) {
            flowType = FlowType.PKCE
            scheme = "einglas"
            host = "login-callback"
            sessionManager = PreferencesSessionManager(app.getSharedPreferences("supabase-session", Context.MODE_PRIVATE))
            codeVerifierCache = MemoryCodeVerifierCache()
        }
        install(Postgrest)
        install(Storage)
        install(Realtime)
    }

    fun getClient(): SupabaseClient = client

    init {
        ImageCache.loader = AvatarLoader { AvatarDownloadAction(this)(it) }
    }

    /** Lives as long as the app; work started here survives the activity. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val viewModelScope: CoroutineScope get() = scope

    /** Set by MainActivity once the network callback and the session collector are registered. */
    var observersStarted = false

    // ---- Session state -----------------------------------------------------------------------

    val authState: MutableState<AuthState> = mutableStateOf(AuthState.LOADING)
    val sessionState: AuthState @JvmName("sessionStateValue") get() = authState.value
    fun getSessionState(): AuthState = authState.value

    /** The user whose session was restored last. */
    var lastUserId: String? = null
        private set
    private var pendingJob: Job? = null

    /** The invite code of a link opened before it could be handled. */
    val pendingInviteCode: MutableState<String?> = mutableStateOf(null)
    fun setPendingInviteCode(code: String?) { pendingInviteCode.value = code }

    /** The action a launch intent asked for (open a meetup, propose cheers), until the UI takes it. */
    val pendingAction: MutableState<MeetupAction?> = mutableStateOf(null)

    val isAdmin: MutableState<Boolean> = mutableStateOf(false)
    val termsVersion: MutableState<String?> = mutableStateOf(null)
    fun hasAcceptedTerms(): Boolean = termsVersion.value == TERMS_VERSION

    // ---- Messages ----------------------------------------------------------------------------

    /** The message shown to the user (German), null when none. */
    val error: MutableState<String?> = mutableStateOf(null)
    /** A notice about the connection or a finished join, shown apart from errors. */
    val connectionError: MutableState<String?> = mutableStateOf(null)

    fun setErrorMessage(message: String?) { error.value = message }
    fun reportFailure(e: Exception) = setErrorMessage(ErrorMapper.mapToError(e).message)

    // ---- Current user ------------------------------------------------------------------------

    private val currentUserState = mutableStateOf(SIGNED_OUT_USER)
    val user: User @JvmName("userValue") get() = currentUserState.value
    fun currentUser(): User = currentUserState.value
    fun getUser(): User = currentUserState.value
    fun setUser(user: User) { currentUserState.value = user }

    /** A loaded user by id; a placeholder ("Unbekannt") for one that isn't loaded. */
    fun userById(id: String): User =
        users.value.firstOrNull { it.id == id } ?: User(id = id, name = "Unbekannt", handle = "", avatarColor = "blue")

    fun getUsers(ids: List<String>): List<User> = ids.map(::userById)

    /** Profiles whose name or handle contains [query]; empty (with the message) on a failure. */
    suspend fun searchProfiles(query: String): List<User> = try {
        client.postgrest.rpc("search_profiles", buildJsonObject { put("p_query", query) })
            .decodeList<ProfileRow>().map { it.toUser() }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        reportFailure(e)
        emptyList()
    }

    /** Saves the own name, handle and avatar colour; a taken handle throws UsernameTakenError. */
    suspend fun updateDetails(name: String, handle: String, avatarColor: String?) {
        val updated = profileRequest {
            client.from("profiles").update(buildJsonObject {
                put("name", name)
                put("handle", handle)
                avatarColor?.let { put("avatar_color", it) }
            }) {
                select()
                filter { eq("id", user.id) }
            }.decodeSingle<ProfileRow>()
        }
        setUser(updated.toUser().copy(badge = user.badge))
    }

    /** Uploads the prepared photo (ImageCompressor) as the own avatar. */
    suspend fun uploadImage(bytes: ByteArray) {
        val path = "${user.id}/avatar.jpg"
        val updated = profileRequest(ProfilePictureSaveError.INSTANCE) {
            client.storage.from("avatars").upload(path, bytes) { upsert = true }
            setAvatar(path)
        }
        setUser(updated.toUser().copy(badge = user.badge))
    }

    /** Removes the own avatar. */
    suspend fun removeImage() {
        val path = user.avatarPath
        val updated = profileRequest(ProfilePictureRemoveError.INSTANCE) {
            if (path != null) client.storage.from("avatars").delete(path)
            setAvatar(null)
        }
        setUser(updated.toUser().copy(badge = user.badge))
    }

    private suspend fun setAvatar(path: String?): ProfileRow =
        client.from("profiles").update(buildJsonObject {
            put("avatar_path", path)
            put("avatar_updated_at", path?.let { Instant.now().toString() })
        }) {
            select()
            filter { eq("id", user.id) }
        }.decodeSingle<ProfileRow>()

    /** Runs a profile request; failures become an AppException ([fallback] unless mapped to a server key or no connection). */
    private suspend fun <T> profileRequest(fallback: ErrorCode? = null, block: suspend () -> T): T = try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        val mapped = ErrorMapper.mapToError(e)
        throw AppException(if (fallback != null && mapped is RequestFailedException) fallback else mapped)
    }

    private val loading = mutableStateOf(false)
    fun isLoading(): Boolean = loading.value
    fun setLoading(value: Boolean) { loading.value = value }

    /** True while a sync runs. */
    val busy: MutableState<Boolean> = mutableStateOf(false)

    // ---- Runners -----------------------------------------------------------------------------

    /** Starts [block] in the repository's scope; the UI's click handlers use it. */
    fun launch(block: suspend () -> Unit): Job = scope.launch(block = BlockLaunchCoroutine(block))

    /**
     * Runs [block]; a failure is mapped into the message state and gives false. When [error] is
     * given it is shown instead of a "not authorized" answer.
     */
    suspend fun runWithErrorHandling(error: ErrorCode?, block: suspend () -> Unit): Boolean = try {
        block()
        true
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        val mapped = ErrorMapper.mapToError(e)
        setErrorMessage((if (error != null && mapped === NotAuthorizedError.INSTANCE) error else mapped).message)
        false
    }

    /** As [runWithErrorHandling], but a request lost to the network is tried once more. */
    suspend fun runWithRetry(block: suspend () -> Unit): Boolean = runWithErrorHandling(null) {
        try {
            block()
        } catch (e: Exception) {
            if (e is CancellationException || !ErrorMapper.isNetworkError(e)) throw e
            kotlinx.coroutines.delay(RETRY_DELAY_MS)
            block()
        }
    }

    suspend fun runWithErrorState(block: suspend () -> Unit): Boolean = runWithErrorHandling(null, block)

    private val runningKeys = HashSet<String>()

    /**
     * Runs [block] once per [key]: while a run with the same key is in flight a second one is
     * skipped and gives false. Failures reach the message state.
     */
    suspend fun runDeduplicated(key: String, block: suspend () -> Any?): Boolean {
        synchronized(runningKeys) { if (!runningKeys.add(key)) return false }
        try {
            // A block that answers false (a flow that didn't go through) counts as failed.
            var succeeded = true
            return runWithErrorHandling(null) { succeeded = block() != false } && succeeded
        } finally {
            synchronized(runningKeys) { runningKeys.remove(key) }
        }
    }

    // ---- RPC parameters (callers use them inside with(repository)) ----------------------------

    fun JsonObjectBuilder.putNullableInt(key: String, value: Int?) { put(key, value) }
    fun JsonObjectBuilder.putNullableJson(key: String, value: String?) { put(key, value) }

    /** The coordinates of an exact place. */
    fun RpcParams.putLocation(latitude: Double?, longitude: Double?) {
        builder.put("p_latitude", latitude)
        builder.put("p_longitude", longitude)
    }

    // ---- Session and auth --------------------------------------------------------------------

    suspend fun onSessionStatusChanged(status: SessionStatus) = SessionStatusHandler(this)(status)

    /** Sends the one-time sign-in code to [email]. */
    suspend fun sendLoginOtp(email: String): Boolean = runWithErrorState {
        client.auth.signInWith(OTP) {
            this.email = email.trim()
            createUser = true
        }
    }

    /** Signs in with the code from the e-mail sent to [email] and restores that user. */
    suspend fun loadSession(email: String, code: String): Boolean = runWithErrorState {
        client.auth.verifyEmailOtp(OtpType.Email.EMAIL, email.trim(), code.trim())
        client.auth.currentUserOrNull()?.id?.let { restoreSession(it) }
    }

    /** Signs in with e-mail and password and restores that user. */
    suspend fun signIn(email: String, password: String): Boolean = runWithErrorState {
        client.auth.signInWith(Email) {
            this.email = email.trim()
            this.password = password
        }
        client.auth.currentUserOrNull()?.id?.let { restoreSession(it) }
    }

    /** Finishes the sign-in of a login link (einglas://login-callback?code=…). */
    suspend fun exchangeEmailCode(code: String) = ExchangeEmailCode(this, code).run()

    /** The user whose restore is under way. */
    private var restoringUserId: String? = null

    /**
     * Loads the signed-in user's profile, terms and admin flag, then the data. Without a
     * connection the state becomes NO_CONNECTION, to be retried when the network returns. A sign-in
     * restores its user, and so does the session status it sets: the second call, made while the
     * first still runs for the same user, does nothing. A retry from "Keine Verbindung" restores
     * again, as an earlier restore may still hang on a broken-off answer.
     */
    suspend fun restoreSession(userId: String) {
        if (restoringUserId == userId && authState.value != AuthState.NO_CONNECTION) return
        restoringUserId = userId
        try {
            loadSignedInUser(userId)
        } finally {
            if (restoringUserId == userId) restoringUserId = null
        }
    }

    private suspend fun loadSignedInUser(userId: String) {
        if (lastUserId != userId) {
            setPendingQueue(pendingStore.load(userId))
            snapshotStore.load(userId)?.let(::applySnapshot)
        }
        lastUserId = userId
        val (profileRow, admin) = try {
            StartupLoadCoroutine(this, userId).run()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A retry took over and has ended meanwhile: its state stands.
            if (restoringUserId != userId) return
            if (!ErrorMapper.isNetworkError(e)) {
                reportFailure(e)
            } else if (user.id == userId) {
                // Offline with a saved state: the app shows it until the network returns.
                offline.value = true
                authState.value = AuthState.SIGNED_IN
            } else {
                authState.value = AuthState.NO_CONNECTION
            }
            return
        }
        isAdmin.value = admin
        profileRow?.let { setUser(it.toUser()) }
        authState.value = AuthState.SIGNED_IN
        offline.value = false
        pushToken?.let { token -> scope.launch { RemoveCircleAction(this@AccountRepository, token)() } }
        val job = scope.launch {
            processPendingActions()
            subscribeRealtime()
            syncData()
        }
        pendingJob = job
    }

    /** Waits for the data load that the last restore started. */
    suspend fun awaitPendingJob() { pendingJob?.join() }

    /** The network is back: restores a session that had no connection, else sends the queue. */
    suspend fun refreshSession() {
        if (sessionState != AuthState.SIGNED_IN) {
            client.auth.currentUserOrNull()?.id?.let { restoreSession(it) }
            return
        }
        offline.value = false
        RefreshSessionAction(this)()
        RefreshSessionCoroutine(this).run()
    }

    suspend fun refreshSignedInUser() {
        val id = lastUserId ?: return
        runWithErrorState { FetchProfile(this, id).run()?.let { setUser(it.toUser()) } }
    }

    /** Signs out and wipes the user's local state. */
    suspend fun signOut() {
        leaveRealtime()
        if (client.auth.currentSessionOrNull() != null) runCatching { client.auth.signOut() }
        lastUserId?.let {
            pendingStore.save(it, PendingActionQueue())
            snapshotStore.delete(it)
        }
        settingsJob?.cancel()
        ImageCache.generation++
        users.value = emptyList()
        circleList.value = emptyList()
        meetupList.value = emptyList()
        updateList.value = emptyList()
        blockedUserIds.value = emptySet()
        availabilityList.value = emptyList()
        recurringMeetups.value = emptyList()
        cheersList.value = emptyList()
        lastSyncAt.value = null
        lastUserId = null
        queueState.value = PendingActionQueue()
        pendingErrors.value = emptyMap()
        setUser(SIGNED_OUT_USER)
        isAdmin.value = false
        termsVersion.value = null
        pendingAction.value = null
        setLoading(false)
        authState.value = AuthState.SIGNED_OUT
    }

    /** Deletes the account on the server, then signs out. */
    suspend fun deleteAccount(): Boolean = runWithErrorState {
        client.postgrest.rpc("delete_account")
        signOut()
    }

    suspend fun loadTermsVersion(userId: String) {
        termsVersion.value = client.from("profiles").select(io.github.jan.supabase.postgrest.query.Columns.list("terms_version")) {
            filter { eq("id", userId) }
        }.decodeList<TermsRow>().firstOrNull()?.termsVersion
    }

    suspend fun acceptTerms(): Boolean = runWithErrorState {
        client.postgrest.rpc("accept_terms", buildJsonObject { put("p_version", TERMS_VERSION) })
        termsVersion.value = TERMS_VERSION
    }

    // ---- Data ---------------------------------------------------------------------------------

    /** Reloads the data and sends the queue, side by side. */
    suspend fun syncAll() = kotlinx.coroutines.coroutineScope { parallelRefresh(this@AccountRepository) }

    /** Reloads the signed-in user's data. */
    suspend fun syncData() {
        val id = lastUserId ?: return
        busy.value = true
        try {
            val loaded = runWithErrorState {
                loadSeries()
                // Rows with an unknown badge key count as no badge.
                val badges = fetchUserBadges().mapNotNull { row -> row.badge?.let(BadgeKind::fromKey)?.let { row.userID to it } }.toMap()
                users.value = loadProfiles().map { it.toUser().copy(badge = badges[it.id]) }
                users.value.firstOrNull { it.id == id }?.let(::setUser)
                notificationSettings.value = fetchUserSettings(id).toPrefs()
                setMembers(loadCircles())
                loadMeetupData()
                updateAvailability(loadAvailability(Instant.now()))
                setCircles(fetchCheers())
                loadBlocks()
            }
            SeasonLoader(this).load()
            if (loaded) {
                offline.value = false
                lastSyncAt.value = Instant.now()
                saveLocalSnapshot()
            }
        } finally {
            busy.value = false
        }
    }

    // ---- Loaded data and the local snapshot ----------------------------------------------------

    val users: MutableState<List<User>> = mutableStateOf(emptyList())
    val circleList: MutableState<List<Circle>> = mutableStateOf(emptyList())
    val meetupList: MutableState<List<Meetup>> = mutableStateOf(emptyList())
    val updateList: MutableState<List<MeetupUpdate>> = mutableStateOf(emptyList())
    val blockedUserIds: MutableState<Set<String>> = mutableStateOf(emptySet())
    val availabilityList: MutableState<List<Availability>> = mutableStateOf(emptyList())
    val recurringMeetups: MutableState<List<RecurringMeetup>> = mutableStateOf(emptyList())
    val cheersList: MutableState<List<Cheers>> = mutableStateOf(emptyList())

    /** When the shown data was loaded (or saved, for data from the snapshot). */
    val lastSyncAt: MutableState<Instant?> = mutableStateOf(null)
    /** The refresh generation; a refresh applies its results only while it is the newest. */
    var generation = 0
    /** The last snapshot save; saves come at most every [pollIntervalSec] seconds. */
    var lastRefresh: Instant = Instant.EPOCH
    val pollIntervalSec = 60L
    /** The delayed snapshot save, one at a time. */
    var settingsJob: Job? = null

    private val snapshotStore by lazy { StorageFactory(this, 1)() as SnapshotStore }
    private val snapshotExecutor = Executors.newSingleThreadExecutor(SnapshotThreadFactory())

    /** Saves the signed-in user's data for an offline start (written on the snapshot thread). */
    fun saveLocalSnapshot() {
        val userId = lastUserId ?: return
        if (user.id != userId) return
        lastRefresh = Instant.now()
        val snapshot = LocalSnapshot(
            userID = userId,
            snapshotDate = lastSyncAt.value ?: lastRefresh,
            currentUser = user,
            allUsers = users.value,
            circles = circleList.value,
            meetups = meetupList.value,
            updates = updateList.value,
            blockedUserIDs = blockedUserIds.value,
            availabilities = availabilityList.value,
            recurringMeetups = recurringMeetups.value,
            cheers = cheersList.value,
        )
        snapshotExecutor.execute(snapshotStore.save(snapshot))
    }

    private fun applySnapshot(snapshot: LocalSnapshot) {
        setUser(snapshot.currentUser)
        users.value = snapshot.allUsers
        circleList.value = snapshot.circles
        meetupList.value = snapshot.meetups
        updateList.value = snapshot.updates
        blockedUserIds.value = snapshot.blockedUserIDs
        availabilityList.value = snapshot.availabilities
        recurringMeetups.value = snapshot.recurringMeetups
        cheersList.value = snapshot.cheers
        lastSyncAt.value = snapshot.snapshotDate
    }

    suspend fun delayedSessionRefresh(seconds: Long) = DelayedSessionRefresh(seconds, this).run()

    /** "Stand von …": how old the shown data is. */
    fun snapshotNote(): String? {
        val at = lastSyncAt.value ?: return null
        return "Stand von " + DateTimeFormatter.ofPattern("dd.MM., HH:mm").withZone(ZoneId.systemDefault()).format(at)
    }

    // ---- Settings -----------------------------------------------------------------------------

    /** The user's notification settings (user_settings row). */
    val notificationSettings: MutableState<NotificationPreferences> = mutableStateOf(NotificationPreferences())

    /** The user's settings row; the defaults when there is none. */
    suspend fun fetchUserSettings(userId: String): SettingsRow = FetchUserSettingsQuery(this, userId)() ?: SettingsRow()

    // ---- Push token ---------------------------------------------------------------------------

    /** The device's push token, kept until it can be registered for the signed-in user. */
    private var pushToken: String? = null

    /** A new token from the push service; may come before sign-in. */
    fun updatePushToken(token: String) {
        pushToken = token
        if (sessionState == AuthState.SIGNED_IN) scope.launch { RemoveCircleAction(this@AccountRepository, token)() }
    }

    suspend fun registerPushToken(token: String) {
        runCatching {
            client.postgrest.rpc("register_push_token", buildJsonObject {
                put("p_token", token)
                put("p_platform", "android")
            })
        }
    }

    // ---- Offline queue -----------------------------------------------------------------------

    private val pendingStore by lazy { StorageFactory(this, 0)() as PendingStore }
    private val queueState = mutableStateOf(PendingActionQueue())
    private val queueMutex = Mutex()

    val pendingQueue: PendingActionQueue @JvmName("pendingQueueValue") get() = queueState.value
    fun getPendingQueue(): PendingActionQueue = queueState.value
    fun setPendingQueue(queue: PendingActionQueue) { queueState.value = queue }
    fun getQueuedActions(): List<PendingAction> = queueState.value.actions

    /** Writes the signed-in user's queue to its file. */
    fun savePendingQueue() { lastUserId?.let { pendingStore.save(it, queueState.value) } }

    /** Saves the queue and starts sending it. */
    fun scheduleFlush() {
        savePendingQueue()
        startSync()
    }

    fun startSync() { scope.launch { processPendingActions() } }

    /** True while the queue is being sent. */
    val isSyncing: MutableState<Boolean> = mutableStateOf(false)

    private val offline = mutableStateOf(false)
    fun isOffline(): Boolean = offline.value
    fun isSyncBlocked(): Boolean = offline.value

    /** The network was lost; [waiting] tells whether queued actions wait for its return. */
    fun setConnected(waiting: Boolean) {
        offline.value = true
        unsentWaiting.value = waiting
    }
    val unsentWaiting: MutableState<Boolean> = mutableStateOf(false)

    /** Messages of queued actions the server refused, by meetup id; each goes after 12 s. */
    val pendingErrors: MutableState<Map<String, String>> = mutableStateOf(emptyMap())

    /**
     * Sends the queued actions in order. A lost connection stops the run and keeps the rest; an
     * action the server refuses is dropped and its message kept for the meetup. Actions of a
     * meetup that has ended are dropped unsent.
     */
    suspend fun processPendingActions() = queueMutex.withLock {
        if (lastUserId == null || getQueuedActions().isEmpty()) return@withLock
        isSyncing.value = true
        var refused = false
        try {
            for (action in getQueuedActions()) {
                if (action.status != PendingState.PENDING && action.status != PendingState.SENDING) continue
                if (action.meetupEnd.isBefore(Instant.now())) {
                    setPendingQueue(pendingQueue.removeAction(action.id))
                    continue
                }
                replaceAction(PendingAction.withStatus(action, PendingState.SENDING))
                try {
                    sendPendingAction(action)
                    setPendingQueue(pendingQueue.removeAction(action.id))
                    offline.value = false
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    if (ErrorMapper.isNetworkError(e)) {
                        replaceAction(PendingAction.withStatus(action, PendingState.PENDING))
                        offline.value = true
                        break
                    }
                    setPendingQueue(pendingQueue.removeAction(action.id))
                    val message = ErrorMapper.mapToError(e).message
                    pendingErrors.value = pendingErrors.value + (action.meetupID to message)
                    scope.launch { ClearPendingEntryAction(this@AccountRepository, action.meetupID, message)() }
                    refused = true
                }
            }
        } finally {
            // Refused changes leave the screens: one reload shows the server's state again.
            if (refused) scope.launch { syncData() }
            savePendingQueue()
            unsentWaiting.value = getQueuedActions().isNotEmpty()
            isSyncing.value = false
        }
    }

    private fun replaceAction(action: PendingAction) {
        setPendingQueue(pendingQueue.copy(actions = pendingQueue.actions.map { if (it.id == action.id) action else it }))
    }

    private suspend fun sendPendingAction(action: PendingAction) {
        when (action.kind) {
            PendingActionKind.JOIN -> client.postgrest.rpc("join_meetup", buildJsonObject {
                put("p_meetup_id", action.meetupID)
                put("p_status", (action.participation ?: AttendanceStatus.ATTENDING).raw)
                put("p_estimated_arrival_time", action.estimatedArrivalTime?.toString())
            })
            PendingActionKind.LEAVE -> client.postgrest.rpc("leave_meetup", buildJsonObject {
                put("p_meetup_id", action.meetupID)
            })
            PendingActionKind.UPDATE -> {
                val row = client.postgrest.rpc("post_meetup_update", buildJsonObject {
                    put("p_meetup_id", action.meetupID)
                    put("p_body", action.body)
                    put("p_notify_all", action.notifyAll)
                }).decodeAs<UpdateRow>()
                // The shown update is the server's row from now on (whatever a reload in between
                // left of the queued one), so that it can be deleted at once.
                val sent = MeetupUpdate(row.id, row.meetupID, row.userID, row.body, Instant.parse(row.createdAt))
                updateList.value = listOf(sent) + updateList.value.filter { it.id != action.id && it.id != row.id }
            }
        }
    }

    // ---- Realtime -------------------------------------------------------------------------------

    private var channel: RealtimeChannel? = null
    /** Changes seen since the last reload. */
    private var draft = RealtimeReloadBuffer()
    /** The pending debounced reload; a new change restarts it. */
    var cheersJob: Job? = null

    private val realtimeJobs = ArrayList<Job>()

    /** One subscription at a time: the sign-in's and the network's return may ask at once. */
    private val realtimeMutex = Mutex()

    /**
     * Each subscription joins a topic of its own: the server's late reply to the channel just left
     * reaches it by topic, and under the same topic it would mark the new channel joined too early.
     */
    private var subscriptionCount = 0

    /** (Re)joins the channel that reports changes of the app's tables; offline it stays unjoined. */
    @Suppress("CAST_NEVER_SUCCEEDS") // a SuspendLambda (PostgresChangeHandler) is a suspend function
    suspend fun subscribeRealtime() = realtimeMutex.withLock {
        leaveRealtime()
        val created = client.channel("ein-glas-changes-${++subscriptionCount}")
        for (table in RealtimeEventMapper.meetupTables + RealtimeEventMapper.cheerTables) {
            realtimeJobs += created.postgresChangeFlow<PostgresAction>(schema = "public") { this.table = table }
                .onEach(PostgresChangeHandler(this@AccountRepository, table, null) as suspend (PostgresAction) -> Unit)
                .launchIn(scope)
        }
        channel = created
        try {
            created.subscribe()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (!ErrorMapper.isNetworkError(e)) reportFailure(e)
        }
    }

    private suspend fun leaveRealtime() {
        realtimeJobs.forEach { it.cancel() }
        realtimeJobs.clear()
        channel?.let { runCatching { client.realtime.removeChannel(it) } }
        channel = null
    }

    fun handleRealtimeAction(table: String, action: PostgresAction) {
        val none = JsonObject(emptyMap())
        val event = when (action) {
            is PostgresAction.Insert -> RealtimeEventMapper.toEvent(table, ChangeType.INSERT, action.record, none)
            is PostgresAction.Update -> RealtimeEventMapper.toEvent(table, ChangeType.UPDATE, action.record, action.oldRecord)
            is PostgresAction.Delete -> RealtimeEventMapper.toEvent(table, ChangeType.DELETE, none, action.oldRecord)
            else -> return
        }
        draft = when (event) {
            is SelectSearchAction -> draft.copy(meetupIDs = draft.meetupIDs + MeetupId(event.meetupID))
            is MeetupUpdatesEvent -> draft.copy(updateMeetupIDs = draft.updateMeetupIDs + MeetupId(event.meetupID))
            NoOpEvent -> draft.copy(needsCheers = true)
            RefreshAction -> draft.copy(needsFullRefresh = true)
        }
        cheersJob?.cancel()
        cheersJob = scope.launch { debouncedRefresh() }
    }

    /**
     * Reloads after the collected changes (and on the refresh button, with none collected): the
     * whole data set until targeted reloads of meetups, updates and cheers exist.
     */
    suspend fun flushSyncBatch() {
        draft = RealtimeReloadBuffer()
        syncData()
    }

    // ---- Meetups ----

    /** Declined user ids by meetup id ("Kann nicht"). */
    private val declineState: MutableState<Map<String, Set<String>>> = mutableStateOf(emptyMap())
    val rsvpState: Map<String, Set<String>> get() = declineState.value
    fun setRsvpState(declines: Map<String, Set<String>>) { declineState.value = declines }
    fun declines(): Map<String, Set<String>> = declineState.value

    /** The location polls by meetup id. */
    private val pollState: MutableState<Map<String, LocationPoll>> = mutableStateOf(emptyMap())
    val meetupMap: Map<String, LocationPoll> @JvmName("meetupMapValue") get() = pollState.value
    val locationPolls: Map<String, LocationPoll> get() = pollState.value
    fun setMeetupMap(polls: Map<String, LocationPoll>) { pollState.value = polls }

    /** Messages of refused queued actions by meetup id (the meetup screen shows them). */
    fun getMeetupMap(): Map<String, String> = pendingErrors.value

    fun getMeetups(): List<Meetup> = meetupList.value
    fun getMeetups2(): List<Meetup> = meetupList.value
    fun allMeetups(): List<Meetup> = meetupList.value
    fun meetups(): List<Meetup> = meetupList.value
    fun meetupUpdates(): List<MeetupUpdate> = updateList.value

    /** The participants' user ids by meetup id. */
    fun meetupParticipants(): Map<String, Collection<String>> =
        meetupList.value.associate { meetup -> meetup.id to meetup.participants.map { it.userID } }

    fun findOwnParticipant(meetup: Meetup): Participant? = meetup.findParticipant(user.id)

    /** The meetups the user can see, newest start first, with circles, participants and exact place. */
    suspend fun fetchMeetups(): List<MeetupRow> = client.from("meetups").select(Columns.raw(MEETUP_COLUMNS)) {
        order("start_time", Order.DESCENDING)
    }.decodeList()

    suspend fun fetchMeetupDeclines(): List<DeclineRow> =
        client.from("meetup_declines").select(Columns.list("meetup_id", "user_id")).decodeList()

    suspend fun fetchLocationPolls(): List<LocationPollRow> =
        client.from("meetup_location_polls").select(Columns.raw(POLL_COLUMNS)).decodeList()

    suspend fun fetchMeetupUpdates(since: String): List<UpdateRow> = FetchMeetupUpdatesQuery(this, since)()

    /** Loads the meetups, declines, location polls and the updates of the loaded meetups. */
    private suspend fun loadMeetupData() {
        val meetups = fetchMeetups().map { it.toMeetup() }
        val declines = fetchMeetupDeclines().groupBy { it.meetupID }.mapValues { (_, rows) -> rows.map { it.userID }.toSet() }
        val polls = fetchLocationPolls().associate { row ->
            val options = row.options.sortedBy { it.position }.map { LocationPollOption(it.id, it.position, it.label) }
            // Votes for an option outside the poll are dropped.
            val optionIds = options.map { it.id }.toSet()
            val votes = row.votes.filter { it.optionID in optionIds }.map { LocationVote(it.userID, it.optionID) }
            row.meetupID to LocationPoll(row.meetupID, options, votes, row.closedAt?.let(Instant::parse), row.chosenOptionID)
        }
        val since = meetups.minOfOrNull { it.createdAt }
        val updates = if (since == null) emptyList() else fetchMeetupUpdates(since.toString()).map {
            MeetupUpdate(it.id, it.meetupID, it.userID, it.body, Instant.parse(it.createdAt))
        }
        meetupList.value = applyPendingMeetups(meetups)
        setRsvpState(declines)
        setMeetupMap(polls)
        // The queued updates stay in the list beside the loaded ones.
        updateList.value = updates
        updateList.value = mergeUpdates(getQueuedActions())
    }

    /** Runs a create call (CreateMeetup, CreateMeetupPoll) once per [key]; failures reach the message state. */
    suspend fun runWithErrorHandling(key: String, block: suspend () -> Unit): Boolean = runDeduplicated(key) { block() }

    // ---- Cheers and availability ----

    /** A finished action's pulse (true) or its failure (false); the main screen ticks on it. */
    val actionSucceeded = MutableStateFlow(false)

    /** Whether availability is written to the server as well as kept here. */
    val remoteEnabled: State<Boolean> = mutableStateOf(true)

    val availability: List<Availability> get() = availabilityList.value
    fun updateAvailability(list: List<Availability>) { availabilityList.value = list }

    suspend fun runRemote(block: suspend () -> Unit): Boolean = runWithErrorState(block)

    suspend fun loadAvailability(since: Instant): List<Availability> =
        AvailabilityLoader(this, since).load().map { Availability(it.circleID, it.userID, OffsetDateTime.parse(it.availableUntil).toInstant()) }

    /** True while the own "Ich hätte heute Zeit" runs (until 3 am). */
    fun isAvailableToday(): Boolean = availability.any { it.userID == user.id && it.availableUntil.isAfter(Instant.now()) }

    suspend fun setAvailableToday(available: Boolean) { setAvailability(available, null) }

    /** Marks the own availability in [circleIds], or in all own circles. */
    suspend fun setAvailability(enabled: Boolean, circleIds: List<String>?) {
        val ids = circleIds ?: circleList.value.map { it.id }.ifEmpty {
            try {
                fetchCircles().map { it.id }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                reportFailure(e)
                return
            }
        }
        syncAvailability(ids, enabled)
    }

    /** The other users who have time today (in [circleId], or in any own circle). */
    fun findAvailableUsers(circleId: String?): List<User> = availability
        .filter { it.userID != user.id && it.availableUntil.isAfter(Instant.now()) && (circleId == null || it.circleID == circleId) }
        .map { it.userID }.distinct().map(::userById)

    fun getCircles(): List<Cheers> = cheersList.value
    fun setCircles(list: List<Cheers>) { cheersList.value = list }

    /** The cheers of the own circles with their votes. */
    suspend fun fetchCheers(): List<Cheers> = client.from("circle_cheers")
        .select(io.github.jan.supabase.postgrest.query.Columns.raw("*, cheers_votes(*)"))
        .decodeList<CheersRow>().map { row ->
            Cheers(
                row.id, row.circleID, MeetupCategory.fromRaw(row.category), row.area, row.exactLocation,
                OffsetDateTime.parse(row.startTime).toInstant(),
                CheersStatus2.entries.firstOrNull { it.raw == row.status } ?: CheersStatus2.OPEN,
                row.meetupID, row.version, row.updatedBy, row.createdBy,
                row.votes.map { CheersVote(it.cheersID, it.userID, it.version, it.createdAt?.let { at -> OffsetDateTime.parse(at).toInstant() }) },
            )
        }

    /** The cheers to show: those of [meetupId], or all that can still be clinked or stand. */
    fun visibleCheers(meetupId: String? = null): List<Cheers> = getCircles().filter {
        if (meetupId != null) it.meetupID == meetupId else it.startTime.plusSeconds(1800).isAfter(Instant.now())
    }

    /** Clinks [cheers] (accept_cheers), once at a time per cheers; then reloads them, as the second clink makes a meetup. */
    suspend fun sendCheers(cheers: Cheers): Boolean =
        runDeduplicated("cheers:${cheers.id}") { CheersVoteToggle(this, cheers)().also { if (it) setCircles(fetchCheers()) } }

    /** Changes the idea of [cheers] (update_cheers, which clinks it again); [cancel] ("Absagen") hides it instead. */
    suspend fun updateCheers(cheers: Cheers, category: MeetupCategory, time: Instant, address: String?, area: String?, cancel: Boolean) {
        if (cancel) withdrawCheers(cheers) else if (sendCheers(area, address, cheers, category, time)) setCircles(fetchCheers())
    }

    /** The change sheet's form of [updateCheers]: the place (area) and its name (exact location). */
    suspend fun updateCheers(cheers: Cheers, category: MeetupCategory, time: Instant, place: String?, placeLabel: String?) =
        updateCheers(cheers, category, time, placeLabel, place, false)

    /** The other members of [circleId], who get a changed idea. */
    fun membersOf(circleId: String): List<User> =
        circleList.value.firstOrNull { it.id == circleId }?.memberIDs.orEmpty().filter { it != user.id }.map(::userById)

    /** "Absagen": the server keeps no refusal (no RPC takes one), so the cheers leaves this list until the next load. */
    private fun withdrawCheers(cheers: Cheers) = setCircles(getCircles().filter { it.id != cheers.id })

    /** The cheers pushes tapped while the app ran (Defaults.defaultState) that a prompt has taken. */
    private var cheersPromptsTaken = 0

    /** A cheers push opened the app, or was tapped while it ran: the first cheers prompt takes it, once. */
    fun takeCheersPrompt(): CheersValue? {
        val tapped = Defaults.defaultState.intValue
        if (pendingAction.value !is CheersAction && tapped == cheersPromptsTaken) return null
        if (pendingAction.value is CheersAction) pendingAction.value = null
        cheersPromptsTaken = tapped
        return CheersValue.entries.first()
    }

    fun getUserName(id: String): String = userById(id).firstName

    fun pendingQueue(): PendingActionQueue = queueState.value
    // ---- Circles ----

    /** The signed-in user's circles, oldest first. */
    fun circles(): List<Circle> = circleList.value
    fun setMembers(circles: List<Circle>) { circleList.value = circles }

    internal suspend fun fetchInviters(): List<InviterRow> =
        client.from("circle_inviters").select(Columns.raw("circle_id,user_id")).decodeList<InviterRow>()

    /** The circles with their members and the members allowed to invite. */
    suspend fun loadCircles(): List<Circle> {
        val inviters = fetchInviters().groupBy({ it.circleID }, { it.userID })
        return fetchCircles().map { it.toCircle(inviters[it.id].orEmpty().toSet()) }
    }

    /** Creates a circle with the caller as owner and adds it to the list; null (message shown) when it fails. */
    suspend fun createCircle(name: String, description: String, iconName: String): Circle? {
        var created: Circle? = null
        runWithRetry {
            val row = client.postgrest.rpc("create_circle", buildJsonObject {
                put("p_name", name)
                put("p_description", description)
                put("p_icon_name", iconName)
            }).decodeAs<CircleRow>()
            created = row.toCircle(emptySet()).also { setMembers(circles() + it) }
        }
        return created
    }

    /** Saves a circle's name, description and symbol (owner only); false (message shown) when it fails. */
    suspend fun saveCircle(circleId: String, name: String, description: String, iconName: String): Boolean = runWithRetry {
        client.from("circles").update(buildJsonObject {
            put("name", name)
            put("description", description)
            put("icon_name", iconName)
        }) { filter { eq("id", circleId) } }
        setMembers(loadCircles())
    }

    /** The circle's current invite code; its code is null when the caller may not invite. */
    suspend fun fetchCircleInvite(circleId: String): CircleInviteRow? =
        client.postgrest.rpc("get_circle_invite", buildJsonObject { put("p_circle_id", circleId) }).decodeAs<CircleInviteRow?>()

    /** Joins the circle of an invite code: Success with the circle, or Failure with the error to show. */
    suspend fun joinCircle(code: String): Result = resultOf { joinByCode(code) }

    /** [block]'s value as Success, or Failure with the error to show. */
    private suspend fun resultOf(block: suspend () -> Any?): Result = try {
        Success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Failure(ErrorMapper.mapToError(e))
    }

    /** Joins by code and reloads; throws what the server answers (the invite link's screen shows it). */
    suspend fun joinInvite(code: String) { joinByCode(code) }

    private suspend fun joinByCode(code: String): Circle {
        val row = client.postgrest.rpc("join_circle_by_code", buildJsonObject { put("p_code", code) }).decodeAs<CircleRow>()
        syncData()
        return circles().firstOrNull { it.id == row.id } ?: row.toCircle(emptySet())
    }

    /** What an invite code leads to, before joining. */
    suspend fun previewInvite(code: String): InvitePreview =
        client.postgrest.rpc("preview_invite", buildJsonObject { put("p_code", code) }).decodeAs<InvitePreviewRow>().toInvitePreview()

    // ---- Settings, safety and info ----

    /** Whether actions that need the server may start: not while offline. */
    val actionsEnabled: androidx.compose.runtime.State<Boolean> = androidx.compose.runtime.derivedStateOf { !offline.value }

    /** The users this user blocked; their meetups and updates are hidden. */
    fun blockedUserIds(): Set<String> = blockedUserIds.value
    val blockedIds: Collection<String> get() = blockedUserIds.value
    fun blockedUsers(): List<User> = blockedUserIds.value.map(::userById)
    fun findUser(id: String): User = userById(id)
    fun currentAccount(): User = currentUser()

    suspend fun loadBlocks() { blockedUserIds.value = fetchBlocks().map { it.blockedID }.toSet() }

    /** Blocks [userId] (table blocks). */
    fun block(userId: String) = launch { runWithErrorState { insertBlock(userId) } }

    private suspend fun insertBlock(userId: String) {
        client.from("blocks").insert(buildJsonObject { put("blocked_id", userId) })
        blockedUserIds.value += userId
    }

    fun unblock(userId: String) = launch {
        runWithErrorState {
            client.from("blocks").delete { filter { eq("blocked_id", userId) } }
            blockedUserIds.value -= userId
        }
    }

    /** Reports [userId] with [reason] and blocks him; [reportToo] false only blocks. */
    suspend fun reportAndBlock(userId: String, reason: String, reportToo: Boolean): Boolean = runWithErrorState {
        if (reportToo) reportUser(userId, reason)
        insertBlock(userId)
    }

    /** Sends feedback; with [diagnostics] the app version, Android version and device go along. */
    suspend fun submitFeedback(kind: FeedbackKind, message: String, diagnostics: Boolean): Boolean = runWithErrorState {
        val details = "\n\nApp-Version: $VERSION_NAME ($VERSION_CODE)\nSystem: Android ${android.os.Build.VERSION.RELEASE}\nGerät: ${OpenSourceLicenses.deviceName()}"
        client.postgrest.rpc("submit_feedback", buildJsonObject {
            put("p_kind", kind.key)
            put("p_body", message.take(FeedbackKind.MAX_LENGTH) + if (diagnostics) details else "")
        })
    }

    /** Admin: the users with a badge, or with [query] the users whose name or handle holds it. */
    suspend fun searchLicensePlate(query: String): List<User> {
        val text = query.trim().removePrefix("@").lowercase()
        val rows = try {
            client.postgrest.rpc("admin_list_profiles").decodeList<com.lansania.einglas.data.AdminProfileRow>()
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            reportFailure(e)
            emptyList()
        }
        return rows.filter { if (text.isEmpty()) it.badge != null else it.name.lowercase().contains(text) || it.handle.lowercase().contains(text) }
            .map { User(it.id, it.name, it.handle, it.avatarColor, it.badge?.let(BadgeKind::fromKey)) }
    }

    // ---- Meetup actions ----

    /** Attending and joining later go through the offline queue (JOIN), as leaving does (LEAVE). */
    suspend fun updateAttendance(meetupId: String, status: AttendanceStatus, eta: Instant?): Boolean =
        enqueueMeetupAction(meetupId, QueueActionType.JOIN, status, eta)

    suspend fun updateParticipation(kind: PendingActionKind, meetupId: String, status: AttendanceStatus?, eta: Instant?): Boolean =
        enqueueMeetupAction(meetupId, kind, status, eta)

    suspend fun updateParticipation(meetupId: String, status: AttendanceStatus, eta: Instant?): Boolean = updateAttendance(meetupId, status, eta)

    /** "Bin dabei". */
    fun join(meetup: Meetup) { launch { AttendingStatusJob(this, meetup) } }

    /** "Kann nicht" ([declined]) or its undo; a decline ends the own participation. */
    suspend fun updateRsvp(declined: Boolean, meetup: Meetup): Boolean = runWithErrorState {
        client.postgrest.rpc("decline_meetup", buildJsonObject {
            put("p_meetup_id", meetup.id)
            put("p_declined", declined)
        })
        val others = declines()[meetup.id].orEmpty() - user.id
        setRsvpState(declines() + (meetup.id to if (declined) others + user.id else others))
        if (declined) meetupList.value = meetupList.value.map { if (it.id == meetup.id) it.withoutParticipant(user.id) else it }
    }

    /** The host sets the meetup's status (close, cancel, pause, reopen). */
    suspend fun updateStatus(meetupId: String, status: MeetupStatus) {
        UpdateMeetupStatusAction(this, meetupId, status)()
        syncData()
    }

    /** Set when the host moved a meetup's start. */
    val rescheduled: MutableState<Boolean> = mutableStateOf(false)

    /** The loaded meetups with the own participation the queue's waiting join or leave gives each. */
    fun applyPendingMeetups(meetups: List<Meetup>): List<Meetup> = meetups.map { meetup ->
        val waiting = getQueuedActions().lastOrNull { it.meetupID == meetup.id && it.kind != PendingActionKind.UPDATE } ?: return@map meetup
        waiting.toParticipant(user.id)?.let { meetup.withParticipant(it) } ?: meetup.withoutParticipant(user.id)
    }

    /** The loaded updates with the queued ones first (their ids are the actions'). */
    fun mergeUpdates(actions: List<PendingAction>): List<MeetupUpdate> {
        val queued = actions.filter { it.kind == PendingActionKind.UPDATE }.map {
            MeetupUpdate(it.id, it.meetupID, user.id, it.body.orEmpty(), it.createdAt)
        }
        return queued + updateList.value.filter { update -> queued.none { it.id == update.id } }
    }

    /** The own vote of a poll, set or cleared ([locationID] null) before the server has it. */
    fun updateMeetupUser(meetupID: String, locationID: String?) {
        val poll = meetupMap[meetupID] ?: return
        val others = poll.votes.filter { it.userID != user.id }
        setMeetupMap(meetupMap + (meetupID to poll.copy(votes = if (locationID == null) others else others + LocationVote(user.id, locationID))))
    }

    /** Meetups whose cheers vote is released when the own participation changes (the cheers area fills it). */
    internal val _cheersVotes: MutableState<Set<String>> = mutableStateOf(emptySet())
    val cheersVotes: Set<String> get() = _cheersVotes.value

    /** A queued join or leave: the main screen answers it with a confirming haptic. */
    internal val _feedbackSent = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val hapticEvents: Flow<Unit> get() = _feedbackSent.map { }

    /** A new action clears the message of an earlier one. */
    fun resetFeedback() { error.value = null }
    // ---- Series ----------------------------------------------------------------------------------

    /** Starts a task object (GuardedBlockJob …) in the repository's scope. */
    fun launchTask(task: suspend () -> Unit): Job = launch(task)

    /** Runs [block] once per [label] (a series' actions share "series:<id>"); see [runDeduplicated]. */
    suspend fun runLabeled(label: String, block: suspend () -> Any?): Boolean = runDeduplicated(label, block)

    /**
     * Has the server turn the series' occurrences due within 5 hours into meetups, then loads the
     * series with their poll places.
     */
    suspend fun loadSeries() {
        SpawnDueRecurringMeetupsCall(this)()
        val options = loadRecurringLocationOptions().groupBy { it.seriesID }
            .mapValues { (_, rows) -> rows.sortedBy { it.position }.map { it.label } }
        recurringMeetups.value = loadRecurringMeetups().map { it.toRecurringMeetup(options[it.id].orEmpty()) }
    }

    /** Saves the series' poll places (none, or two to three distinct ones). */
    suspend fun updateLocationOptions(series: RecurringMeetup, options: List<String>) =
        saveSeriesOptions(series, {}, mutableStateOf<Any>(options))

    // ---- Left-out files (invite) ----

    /** What an invite code leads to (LoadCirclesCoroutine): Success with the InvitePreview, or Failure with the error to show. */
    suspend fun previewInviteResult(code: String): Result = resultOf { previewInvite(code) }

    companion object {
        /** The terms version of the texts in the app ("Stand: Oktober 2026"). */
        const val TERMS_VERSION = "2026-10"
        private const val RETRY_DELAY_MS = 1_000L
        private const val MEETUP_COLUMNS = "*, meetup_circles(circle_id), meetup_participants(user_id,status,estimated_arrival_time,joined_at), meetup_locations(exact_location,latitude,longitude)"
        private const val POLL_COLUMNS = "*, meetup_location_options(id,position,label), meetup_location_votes(user_id,option_id)"

        /** One JSON for the client and the local files; rows carry more keys than the app reads. */
        val json = Json {
            ignoreUnknownKeys = true
            encodeDefaults = true
        }

        private val SIGNED_OUT_USER = User(id = "", name = "", handle = "", avatarColor = "blue")

        fun putNullableInt(builder: JsonObjectBuilder, key: String, value: Int?) { builder.put(key, value) }

        /** The parameter object that [fill] writes (CreateMeetupParams, MeetupEditorLambda …). */
        fun buildPayload(fill: (RpcParams) -> Unit): JsonObject = buildJsonObject { fill(RpcParams(this)) }
    }

    /** Keeps the auth session in the app's preferences, so it survives a restart. */
    private class PreferencesSessionManager(private val prefs: SharedPreferences) : SessionManager {
        override suspend fun saveSession(session: UserSession) {
            prefs.edit().putString("session", json.encodeToString(UserSession.serializer(), session)).apply()
        }

        override suspend fun loadSession(): UserSession? =
            prefs.getString("session", null)?.let { runCatching { json.decodeFromString(UserSession.serializer(), it) }.getOrNull() }

        override suspend fun deleteSession() { prefs.edit().remove("session").apply() }
    }
}
