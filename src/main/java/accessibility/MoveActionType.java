package accessibility;

/**
 * Abstract marker class, passed alongside the platform move-window action.
 */
public abstract class MoveActionType extends j3.a_2 {
}
