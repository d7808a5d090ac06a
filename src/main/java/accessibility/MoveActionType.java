/*
 * Empty abstract CommandArguments subclass, named by the move-window entry in
 * AccessibilityActionCompat.
 */
package accessibility;

public abstract class MoveActionType extends androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments {
}
