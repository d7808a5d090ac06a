/*
 * Empty abstract CommandArguments subclass, named by the AccessibilityActionCompat entry with id
 * 131072.
 */
package accessibility;

public abstract class FocusActionType extends androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments {
}
