/*
 * Builds one shared T0_2 from a SerializerFactory given 28, once when the class is first
 * initialized.
 */
package app.screens;

import S.T0_2;

import app.meetup2.SerializerFactory;

public abstract class LegalFactories {
    public static final T0_2 legalFactory;

    static {
        SerializerFactory serializer = new SerializerFactory(28);
        legalFactory = new T0_2(serializer);
    }
}
