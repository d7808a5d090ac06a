package accessibility;

/**
 * Abstract marker class, passed with action ids 1024 and 2048.
 */
public abstract class PageActionType extends j3.a_2 {
}
