package app.meetup2

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.BadgeKind
import app.invite.saveSeriesOptions
import com.lansania.einglas.EinGlasApp
import com.lansania.einglas.R
import com.lansania.einglas.data.Availability
import com.lansania.einglas.data.Cheers
import com.lansania.einglas.data.Circle
import com.lansania.einglas.data.LocalSnapshot
import com.lansania.einglas.data.Meetup
import com.lansania.einglas.data.MeetupUpdate
import com.lansania.einglas.data.PendingAction
import com.lansania.einglas.data.PendingActionQueue
import com.lansania.einglas.data.PendingStore
import com.lansania.einglas.data.ProfileRow
import com.lansania.einglas.data.RecurringMeetup
import com.lansania.einglas.data.SettingsRow
import com.lansania.einglas.data.SnapshotStore
import com.lansania.einglas.data.TermsRow
import com.lansania.einglas.data.User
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
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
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
     * first still runs for the same user, does nothing.
     */
    suspend fun restoreSession(userId: String) {
        if (restoringUserId == userId) return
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

    private val snapshotStore by lazy { SnapshotStore(File(app.noBackupFilesDir, "EinGlasSnapshot")) }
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

    private val pendingStore by lazy { PendingStore(File(app.noBackupFilesDir, "EinGlasQueue")) }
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
                }
            }
        } finally {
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
            PendingActionKind.UPDATE -> client.postgrest.rpc("post_meetup_update", buildJsonObject {
                put("p_meetup_id", action.meetupID)
                put("p_body", action.body)
            })
        }
    }

    // ---- Realtime -------------------------------------------------------------------------------

    private var channel: RealtimeChannel? = null
    /** Changes seen since the last reload. */
    private var draft = RealtimeReloadBuffer()
    /** The pending debounced reload; a new change restarts it. */
    var cheersJob: Job? = null

    private val realtimeJobs = ArrayList<Job>()

    /** (Re)joins the channel that reports changes of the app's tables; offline it stays unjoined. */
    suspend fun subscribeRealtime() {
        leaveRealtime()
        val created = client.channel("ein-glas-changes")
        for (table in RealtimeEventMapper.meetupTables + RealtimeEventMapper.cheerTables) {
            realtimeJobs += created.postgresChangeFlow<PostgresAction>(schema = "public") { this.table = table }
                .onEach { handleRealtimeAction(table, it) }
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

    private fun handleRealtimeAction(table: String, action: PostgresAction) {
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
    internal suspend fun flushSyncBatch() {
        draft = RealtimeReloadBuffer()
        syncData()
    }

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

    /**
     * Creates a series in [circleId] (the form "Regelmäßiges Treffen"): with poll [options] one whose
     * place is voted on per occurrence, which needs two distinct places, else one at the picked place
     * ([area] its town, [exactLocation] the place itself). [placeName] only labels the form's button.
     */
    fun addRecurringMeetup(
        circleId: String, title: String, category: MeetupCategory, weekday: Int, startHour: Int, startMinute: Int,
        intervalWeeks: Int, durationMinutes: Int?, placeName: String, area: String, exactLocation: String?,
        options: List<String>, maxParticipants: Int?,
    ) = launch {
        if (options.isEmpty()) {
            val params = buildSeriesParams(MeetupParamsBuilder(circleId, title.trim(), category, weekday, startHour, startMinute,
                intervalWeeks, this, durationMinutes, area.trim(), exactLocation?.ifEmpty { null }, maxParticipants, null, null))
            runDeduplicated("create-series") { CreateRecurringMeetupAction(this, params)() }
        } else if (options.size < 2) {
            setErrorMessage(TooFewLocationsError.INSTANCE.message)
        } else {
            val params = buildJsonObject {
                put("p_circle_id", circleId)
                put("p_title", title.trim())
                put("p_category", category.key)
                put("p_weekday", weekday)
                put("p_local_start_time", String.format(Locale.US, "%02d:%02d:00", startHour, startMinute))
                put("p_time_zone", ZoneId.systemDefault().id)
                put("p_interval_weeks", intervalWeeks)
                put("p_duration_minutes", durationMinutes)
                put("p_area", area.trim())
                put("p_max_participants", maxParticipants)
                put("p_location_options", JsonArray(options.map(::JsonPrimitive)))
            }
            runDeduplicated("create-series") { CreateRecurringMeetupWithPollAction(this, params)() }
        }
    }

    /** Saves the series' poll places (none, or two to three distinct ones). */
    suspend fun updateLocationOptions(series: RecurringMeetup, options: List<String>) =
        saveSeriesOptions(series, {}, mutableStateOf<Any>(options))

    companion object {
        /** The terms version of the texts in the app ("Stand: Oktober 2026"). */
        const val TERMS_VERSION = "2026-10"
        private const val RETRY_DELAY_MS = 1_000L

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
