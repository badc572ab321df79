/*
 * Tests FormProperty through a TestForm. Value events reach listeners before the owning form
 * revalidates. Enabled and valid events fire only on a real change. A property's own validity
 * never touches the form. Listeners can be added for all names or one name, on either the form or
 * the property, and removed the same way.
 */
package it.valladex.util.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import it.valladex.util.ui.FormModelTest.TestForm;

import static org.junit.jupiter.api.Assertions.*;

/***********************************************************************************************************************
 *
 * The properties of a {@link TestForm}, valid while its property "name" holds a non-null value.
 *
 **********************************************************************************************************************/
public class FormPropertyTest
  {
    /**
     * JUnit Jupiter makes a new test instance for each test method, so every test starts with a
     * fresh form and an empty event list.
     */
    private final TestForm form = new TestForm();

    private final List<PropertyChangeEvent> events = new ArrayList<>();

    @Test
    public void setValue_fires_then_revalidates()
      {
        // Building a property with a start value must not revalidate the form, so the count stays
        // 0.
        final FormProperty<String> other = new FormProperty<>(form, String.class, "other", "bob");
        assertEquals("bob", other.getValue());
        assertEquals(0, form.revalidations);

        // This records the form's validity at the moment each value event arrives. That shows
        // whether the event came before or after revalidate().
        final List<Boolean> formValidSeen = new ArrayList<>();
        form.name.addPropertyChangeListener(FormProperty.PROP_VALUE, event ->
          {
            events.add(event);
            formValidSeen.add(form.isValid());
          });

        form.name.setValue("alice");
        assertEquals("alice", form.name.getValue());
        assertEquals(1, events.size());
        assertSame(form.name, events.get(0).getSource());
        assertNull(events.get(0).getOldValue());
        assertEquals("alice", events.get(0).getNewValue());
        // The only entry is false: the listener ran while the form was still invalid, and the form
        // turned valid only afterwards.
        assertEquals(List.of(false), formValidSeen);
        assertTrue(form.isValid());
        assertEquals(1, form.revalidations);

        // An equal but distinct string fires no event, yet the form still revalidates, which
        // brings the count to 2.
        form.name.setValue(new String("alice"));
        assertEquals(1, events.size());
        assertEquals(2, form.revalidations);

        // A null value fires even when the old value is also null, so these two calls bring the
        // total to 3 events. The seen list becomes false, true, false: the form was valid during
        // the first null event and invalid by the second.
        form.name.setValue(null);
        form.name.setValue(null);
        assertEquals(3, events.size());
        assertEquals(List.of(false, true, false), formValidSeen);
        assertFalse(form.isValid());
      }

    @Test
    public void setEnabled_fires_only_on_change()
      {
        form.name.addPropertyChangeListener(FormProperty.PROP_ENABLED, events::add);
        // A property starts enabled, so setting true again below fires nothing.
        assertTrue(form.name.isEnabled());

        form.name.setEnabled(true);
        assertEquals(0, events.size());
        form.name.setEnabled(false);
        assertFalse(form.name.isEnabled());
        assertEquals(1, events.size());
        assertEquals(true, events.get(0).getOldValue());
      }

    @Test
    public void setValid_fires_only_on_change_and_leaves_the_form_alone()
      {
        form.name.addPropertyChangeListener(FormProperty.PROP_VALID, events::add);
        // A property starts invalid, so setting false fires nothing, and only the change to true
        // fires an event with old value false.
        assertFalse(form.name.isValid());

        form.name.setValid(false);
        assertEquals(0, events.size());
        form.name.setValid(true);
        assertTrue(form.name.isValid());
        assertEquals(1, events.size());
        assertEquals(false, events.get(0).getOldValue());
        assertFalse(form.isValid());
        assertEquals(0, form.revalidations);
      }

    @Test
    public void listeners_by_name_and_removal_on_property_and_form()
      {
        final List<PropertyChangeEvent> named = new ArrayList<>();
        final PropertyChangeListener allListener = events::add;
        final PropertyChangeListener namedListener = named::add;
        form.addPropertyChangeListener(allListener);
        form.addPropertyChangeListener(FormModel.PROP_VALID, namedListener);
        form.name.addPropertyChangeListener(allListener);
        form.name.addPropertyChangeListener(FormProperty.PROP_ENABLED, namedListener);
        // The form has a listener for every name, so it reports listeners even for a name no one
        // registered.
        assertTrue(form.hasListeners("other"));
        assertTrue(form.name.hasListeners(FormProperty.PROP_VALUE));
        // Each side holds one all-names listener plus one named listener, so each array has length
        // 2.
        assertEquals(2, form.getPropertyChangeListeners().length);
        assertEquals(2, form.name.getPropertyChangeListeners().length);
        assertArrayEquals(new PropertyChangeListener[] { namedListener },
                          form.getPropertyChangeListeners(FormModel.PROP_VALID));
        assertArrayEquals(new PropertyChangeListener[] { namedListener },
                          form.name.getPropertyChangeListeners(FormProperty.PROP_ENABLED));

        form.name.setValue("alice");
        form.name.setValid(true);
        form.name.setEnabled(false);
        // The order is the property's value event, then the form's valid event from revalidate,
        // then the property's own valid event, then enabled. The all-names listener sits on both
        // the form and the property, so it hears events from both.
        assertEquals(List.of("value", "valid", "valid", "enabled"),
                     events.stream().map(PropertyChangeEvent::getPropertyName).toList());
        // The named listener hears the form's valid event and the property's enabled event, in
        // that order.
        assertEquals(List.of(form, form.name), named.stream().map(PropertyChangeEvent::getSource).toList());

        form.removePropertyChangeListener(allListener);
        form.removePropertyChangeListener(FormModel.PROP_VALID, namedListener);
        form.name.removePropertyChangeListener(allListener);
        form.name.removePropertyChangeListener(FormProperty.PROP_ENABLED, namedListener);
        assertFalse(form.hasListeners(FormModel.PROP_VALID));
        assertFalse(form.name.hasListeners(FormProperty.PROP_ENABLED));
        assertEquals(0, form.getPropertyChangeListeners().length + form.name.getPropertyChangeListeners().length);
        form.name.setValue(null);
        form.name.setEnabled(true);
        // After all four removals, the null value and the enabled change add nothing, so both
        // lists keep their earlier sizes.
        assertEquals(4, events.size());
        assertEquals(2, named.size());
      }
  }
