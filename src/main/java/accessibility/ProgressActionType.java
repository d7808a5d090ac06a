/*
 * Empty abstract CommandArguments subclass, named by the set-progress entry in
 * AccessibilityActionCompat.
 */
package accessibility;

public abstract class ProgressActionType extends androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments {
}
