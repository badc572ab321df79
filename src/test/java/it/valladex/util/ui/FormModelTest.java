/*
 * Tests that a form whose revalidate() derives its validity from one property fires a validity
 * event from the form only when that validity flips. A second value that keeps the form valid
 * fires nothing.
 */
package it.valladex.util.ui;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/***********************************************************************************************************************
 *
 * A form as a caller writes it: valid while its one property holds a non-null value.
 *
 **********************************************************************************************************************/
public class FormModelTest
  {
    static class TestForm extends FormModel
      {
        /**
         * The form owns this property, and the property starts at null, so the form starts
         * invalid.
         */
        final FormProperty<String> name = new FormProperty<>(this, String.class, "name", null);

        /**
         * FormPropertyTest reads this count to tell when a value change made the form revalidate.
         */
        int revalidations;

        @Override
        protected void revalidate()
          {
            revalidations++;
            setValid(name.getValue() != null);
          }
      }

    @Test
    public void revalidate_publishes_validity_once_per_change()
      {
        final TestForm form = new TestForm();
        final List<PropertyChangeEvent> events = new ArrayList<>();
        form.addPropertyChangeListener(events::add);
        assertFalse(form.isValid());

        form.name.setValue("alice");
        assertTrue(form.isValid());
        assertEquals(1, events.size());
        assertSame(form, events.get(0).getSource());
        assertEquals(FormModel.PROP_VALID, events.get(0).getPropertyName());
        assertEquals(true, events.get(0).getNewValue());

        // "bob" is still non-null, so validity stays true, and the event count stays at the one
        // from "alice".
        form.name.setValue("bob");
        assertTrue(form.isValid());
        assertEquals(1, events.size());
      }
  }
