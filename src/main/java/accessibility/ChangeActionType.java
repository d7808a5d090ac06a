/*
 * Empty abstract CommandArguments subclass, named as the argument class by one
 * AccessibilityActionCompat entry.
 */
package accessibility;

public abstract class ChangeActionType extends androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments {
}
