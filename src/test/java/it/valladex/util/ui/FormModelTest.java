package it.valladex.util.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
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
        final FormProperty<String> name = new FormProperty<>(this, String.class, "name", null);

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
        assertEquals(false, events.get(0).getOldValue());
        assertEquals(true, events.get(0).getNewValue());

        form.name.setValue("bob");
        assertTrue(form.isValid());
        assertEquals(1, events.size());
      }

    @Test
    public void listeners_by_name_and_removal()
      {
        final TestForm form = new TestForm();
        final List<PropertyChangeEvent> all = new ArrayList<>();
        final List<PropertyChangeEvent> valid = new ArrayList<>();
        final PropertyChangeListener allListener = all::add;
        final PropertyChangeListener validListener = valid::add;
        assertFalse(form.hasListeners(FormModel.PROP_VALID));

        form.addPropertyChangeListener(allListener);
        form.addPropertyChangeListener(FormModel.PROP_VALID, validListener);
        assertTrue(form.hasListeners("other"));
        assertEquals(2, form.getPropertyChangeListeners().length);
        assertArrayEquals(new PropertyChangeListener[] { validListener },
                          form.getPropertyChangeListeners(FormModel.PROP_VALID));
        assertEquals(0, form.getPropertyChangeListeners("other").length);

        form.name.setValue("alice");
        assertEquals(1, all.size());
        assertEquals(1, valid.size());

        form.removePropertyChangeListener(allListener);
        form.removePropertyChangeListener(FormModel.PROP_VALID, validListener);
        assertFalse(form.hasListeners(FormModel.PROP_VALID));
        assertEquals(0, form.getPropertyChangeListeners().length);
        form.name.setValue(null);
        assertEquals(1, all.size());
        assertEquals(1, valid.size());
      }
  }
