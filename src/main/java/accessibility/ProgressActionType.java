package accessibility;

/**
 * Abstract marker class, passed alongside the platform set-progress action.
 */
public abstract class ProgressActionType extends j3.a_2 {
}
