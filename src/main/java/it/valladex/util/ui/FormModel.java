/*
 * Holds a form-wide validity flag and broadcasts its changes to registered listeners through a
 * PropertyChangeSupport. Listeners can subscribe to every event or only to the "valid" name, and
 * can be listed or removed later. The empty revalidate hook is what FormProperty.setValue calls
 * after each value change. A subclass overrides it to recompute validity and report the result
 * through setValid, which fires the "valid" event.
 */
package it.valladex.util.ui;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***********************************************************************************************************************
 *
 * A model for a {@literal Form}.
 *
 *
 **********************************************************************************************************************/
public class FormModel
  {
    private static final Logger log = LoggerFactory.getLogger(FormModel.class);
    
    /**
     * Property name carried by the events that setValid fires; pass it to the named add/remove
     * overloads to follow only validity.
     */
    public static final String PROP_VALID = "valid";
    
    /**
     * Starts false, so the form counts as invalid until a subclass calls setValid(true); an early
     * setValid(false) fires nothing, because the value does not change.
     */
    private boolean valid = false;
    
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    
    /*******************************************************************************************************************
    *
    * Called whenever a property value changes; subclasses override it to recompute validity.
    *
    ******************************************************************************************************************/
    protected void revalidate()
      {
      }
    
    /**
     * PropertyChangeSupport fires the boolean event only when old and new differ, so calling it
     * twice with true notifies listeners once. It is protected, so only subclasses, typically from
     * revalidate, can change the flag.
     */
    protected void setValid (final boolean valid)
      {
        log.trace("{}.setValid({})", this, valid);
        final boolean oldValid = this.valid;
        this.valid = valid;
        propertyChangeSupport.firePropertyChange(PROP_VALID, oldValid, valid);
      }
             
    /**
     * A listener added without a name receives every event this model fires, while the named
     * overload below delivers only events for that name.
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

    /**
     * True also when listeners registered for all properties exist, not only those registered
     * under this name.
     */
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
     * Reads the flag without locking, unlike the listener methods above.
     */
    public boolean isValid()
      {
        return valid;
      }
  }
