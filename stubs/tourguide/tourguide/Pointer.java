/*
 * Stand-in for the tourguide library's pointer (no registry here serves it); the callers set no
 * options on it.
 */
package tourguide.tourguide;

public class Pointer {
}
