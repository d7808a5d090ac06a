package app.blocking

import androidx.compose.runtime.Composable
import app.meetup2.AccountRepository

/*
 * The settings screens showDestination opens, under the names and parameters it calls them by.
 * Their bodies are in ContentLambdas.kt, which joins the build with the settings issue; until then
 * these draw nothing. Delete this file when ContentLambdas.kt joins.
 */

@Composable
fun showLicensePlate(repo: AccountRepository) {}

@Composable
fun showInfo(repo: AccountRepository) {}

@Composable
fun showBlockedUsers(repo: AccountRepository) {}

@Composable
fun showNotifications(repo: AccountRepository) {}

@Composable
fun showPrivacy(repo: AccountRepository, id: String) {}

@Composable
fun showOpenSource() {}
