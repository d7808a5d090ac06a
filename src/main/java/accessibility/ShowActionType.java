/*
 * Empty abstract CommandArguments subclass, named by the scroll-to-position entry in
 * AccessibilityActionCompat.
 */
package accessibility;

public abstract class ShowActionType extends androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments {
}
