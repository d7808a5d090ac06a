package accessibility;

/**
 * Abstract marker class, passed with action id 131072.
 */
public abstract class FocusActionType extends j3.a_2 {
}
