package javax.microedition.location;

/**
 * Stand-in for the phone's Location API (JSR-179): the criteria for choosing
 * a location method. This stand-in has one method, so it sets none.
 */
public class Criteria {
}
