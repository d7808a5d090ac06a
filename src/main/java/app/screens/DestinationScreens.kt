package app.screens

import androidx.compose.runtime.Composable
import app.meetup2.AppViewModel

/*
 * The circle, invite, report and legal screens showDestination opens, under the names and
 * parameters it calls them by. Their bodies join the build with their areas' issues (invite/,
 * circle/ui/, blocking/ContentLambdas.kt showReport, screens/LegalEntryAdder.java); until then
 * these draw nothing. Delete each one when its screen joins.
 */

@Composable
fun CircleDetail(repo: AppViewModel, circleId: String) {}

@Composable
fun CircleMembers(repo: AppViewModel) {}

@Composable
fun InviteJoin(repo: AppViewModel) {}

@Composable
fun Report(viewModel: AppViewModel, target: ReportTarget) {}

@Composable
fun Reschedule(repo: AppViewModel, args: String) {}

@Composable
fun Legal(vm: AppViewModel, id: String) {}

@Composable
fun JoinLater(repo: AppViewModel, token: String) {}

@Composable
fun SpacerItem(vm: AppViewModel, id: String) {}

@Composable
fun DividerItem(vm: AppViewModel, id: String) {}

@Composable
fun FooterItem(vm: AppViewModel, id: String) {}

@Composable
fun MeetupAction(repo: AppViewModel, id: String) {}
