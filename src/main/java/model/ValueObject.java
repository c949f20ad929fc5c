package model;

/**
 * Marks a class whose instances compare by value.
 */
public interface ValueObject {
}
