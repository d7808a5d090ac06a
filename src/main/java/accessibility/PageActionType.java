/*
 * Empty abstract CommandArguments subclass, named by the AccessibilityActionCompat entries with
 * ids 1024 and 2048.
 */
package accessibility;

public abstract class PageActionType extends androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments {
}
