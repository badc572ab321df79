/*
 * Holds one typed field value of a form together with its "valid" and "enabled" flags, and
 * publishes a change event for each of the three. Each property is tied to the FormModel that
 * created it. Every setValue first notifies this property's listeners and then calls the model's
 * revalidate, so a model subclass can recheck all its properties and set each one's valid flag.
 * The enabled and valid flags only fire events and never trigger revalidation.
 */
package it.valladex.util.ui;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***********************************************************************************************************************
 *
 * A property of a {@literal Form}.
 *
 **********************************************************************************************************************/
public class FormProperty<Type>
  {
    private static final Logger log = LoggerFactory.getLogger(FormProperty.class);
    
    public static final String PROP_VALUE = "value";
    
    public static final String PROP_VALID = "valid";
    
    public static final String PROP_ENABLED = "enabled";
    
    /**
     * The owning model; setValue calls its revalidate after each value change.
     */
    @Nonnull
    private final FormModel form;
    
    /**
     * Only stored and returned by getType; nothing here checks values against it.
     */
    @Nonnull
    private final Class<Type> type;
    
    @Nonnull
    private final String name;
    
    /**
     * May be null; the constructor stores the initial value without firing an event.
     */
    private Type value;
    
    /**
     * Starts false and changes only through setValid; setValue never touches it.
     */
    private boolean valid = false;
    
    private boolean enabled = true;
    
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    
    /**
     * Fires no events and does not call form.revalidate, so the model's validity does not reflect
     * initial values until the first setValue.
     */
    public FormProperty (final @Nonnull FormModel form,
                         final @Nonnull Class<Type> type, 
                         final @Nonnull String name, 
                         final Type value)
      {
        this.form = form;
        this.type = type;
        this.name = name;
        this.value = value;
      }
    
    /**
     * The event fires before revalidate, so value listeners run while validity still reflects the
     * old value. PropertyChangeSupport skips equal non-null values: setting "a" over "a" fires
     * nothing, but null over null fires. Revalidate runs in every case.
     */
    public void setValue (final Type value)
      {
        log.trace("{}.setValue({})", this.name, value);
        final Type oldValue = this.value;
        this.value = value;
        propertyChangeSupport.firePropertyChange(PROP_VALUE, oldValue, value);
        form.revalidate();
      }
    
    /**
     * Only notifies listeners and does not trigger revalidation, so disabling a property leaves
     * validity unchanged.
     */
    public void setEnabled (final boolean enabled)
      {
        log.trace("{}.setEnabled({})", this.name, enabled);
        final boolean oldEnabled = this.enabled;
        this.enabled = enabled;
        propertyChangeSupport.firePropertyChange(PROP_ENABLED, oldEnabled, enabled);
      }
    
    /**
     * Does not call form.revalidate, so a model's revalidate can call it on each property without
     * recursing back into itself.
     */
    public void setValid (final boolean valid)
      {
        log.trace("{}.setValid({})", this.name, valid);
        final boolean oldValid = this.valid;
        this.valid = valid;
        propertyChangeSupport.firePropertyChange(PROP_VALID, oldValid, valid);
      }
             
    /**
     * Listeners added here receive "value", "valid" and "enabled" events alike.
     */
    public synchronized void addPropertyChangeListener (final @Nonnull PropertyChangeListener listener)
      {
        propertyChangeSupport.addPropertyChangeListener(listener);
      }

    public synchronized void addPropertyChangeListener (final @Nonnull String propertyName, 
                                                        final @Nonnull PropertyChangeListener listener)
      {
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
      }

    public synchronized void removePropertyChangeListener (final @Nonnull PropertyChangeListener listener)
      {
        propertyChangeSupport.removePropertyChangeListener(listener);
      }

    public synchronized void removePropertyChangeListener (final @Nonnull String propertyName,
                                                           final @Nonnull PropertyChangeListener listener)
      {
        propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
      }

    public synchronized boolean hasListeners (final @Nonnull String propertyName)
      {
        return propertyChangeSupport.hasListeners(propertyName);
      }

    @Nonnull
    public synchronized PropertyChangeListener[] getPropertyChangeListeners()
      {
        return propertyChangeSupport.getPropertyChangeListeners();
      }

    @Nonnull
    public synchronized PropertyChangeListener[] getPropertyChangeListeners (final @Nonnull String propertyName)
      {
        return propertyChangeSupport.getPropertyChangeListeners(propertyName);
      }
    
    /**
     * Returns the class object given to the constructor.
     */
    public @Nonnull Class<Type> getType()
      {
        return type;
      }
    
    /**
     * Returns the latest value passed to setValue, or the constructor's value, which may be null.
     */
    public Type getValue()
      {
        return value;
      }

    public boolean isValid()
      {
        return valid;
      }
    
    public boolean isEnabled()
      {
        return enabled;
      }
  }
