// Stand-in for the consent SDK's request parameters: the stand-in asks for none.
package consent;

public final class ConsentParameters {
}
