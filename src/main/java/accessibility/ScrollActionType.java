/*
 * Empty abstract CommandArguments subclass, named by the AccessibilityActionCompat entries with
 * ids 256 and 512.
 */
package accessibility;

public abstract class ScrollActionType extends androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments {
}
