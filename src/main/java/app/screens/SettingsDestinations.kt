package app.screens

import androidx.compose.runtime.Composable
import app.blocking.showBlockedUsers
import app.blocking.showFeedback
import app.blocking.showOpenSource
import app.blocking.showReport
import app.meetup2.AppViewModel
import app.meetup2.FeedbackKind

/*
 * The settings area's screens under the names and parameters showDestination calls them by: the
 * report and the item destinations (Spacer the blocked people, Divider
 * the licences, Footer the feedback form of the kind its id names).
 */

@Composable
fun Report(viewModel: AppViewModel, target: ReportTarget) = showReport(viewModel, target)

@Composable
fun SpacerItem(vm: AppViewModel, id: String) = showBlockedUsers(vm)

@Composable
fun DividerItem(vm: AppViewModel, id: String) = showOpenSource()

@Composable
fun FooterItem(vm: AppViewModel, id: String) = showFeedback(vm, FeedbackKind.valueOf(id))
