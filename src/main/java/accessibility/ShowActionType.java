package accessibility;

/**
 * Abstract marker class, passed alongside the platform scroll-to-position action.
 */
public abstract class ShowActionType extends j3.a_2 {
}
