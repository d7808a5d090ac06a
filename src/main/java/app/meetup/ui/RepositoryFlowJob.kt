/*
 * Delegates straight to runPulseLoop, passing the state first and the StepInfo second.
 */
package app.meetup.ui

import androidx.compose.runtime.MutableState

suspend fun repositoryFlowJob(repository: StepInfo, flow: MutableState<*>) {
    runPulseLoop(flow, repository)
}
