/*
 * Holds one kotlinx JsonObjectBuilder, supplied at construction and never reassigned.
 */
package app.meetup2;

public final class StateHolder {
    public final kotlinx.serialization.json.JsonObjectBuilder repository;

    public StateHolder(kotlinx.serialization.json.JsonObjectBuilder repository) {
        this.repository = repository;
    }
}
