/*
 * An example form whose fields are each valid when not empty, and each enabled only while the
 * field before it is valid. The form is valid when every field is valid. revalidate() walks the
 * fields in order and carries each field's validity to the next. main feeds command-line arguments
 * into the fields one by one and prints every event.
 */
package it.valladex.util.ui.example;

import java.beans.PropertyChangeEvent;

import javax.annotation.Nonnull;

import it.valladex.util.ui.FormModel;
import it.valladex.util.ui.FormProperty;

/***********************************************************************************************************************
 *
 * An example caller: a form whose fields are valid when not empty, each enabled only while the one before it is valid.
 * Run it with the field values as arguments, e.g. {@code alice secret}.
 *
 **********************************************************************************************************************/
public class LoginForm extends FormModel
  {
    /**
     * The field starts at an empty string rather than null because revalidate() calls isEmpty() on
     * every value.
     */
    private final FormProperty<String> username = new FormProperty<>(this, String.class, "username", "");

    private final FormProperty<String> password = new FormProperty<>(this, String.class, "password", "");

    /**
     * Java cannot create a generic array directly, so this builds a raw array and suppresses the
     * unchecked warning.
     */
    @SuppressWarnings("unchecked")
    private final FormProperty<String>[] fields = new FormProperty[] { username, password };

    public LoginForm()
      {
        // Field initializers have already run here, so this sets the first enabled and valid
        // states before any value is set.
        revalidate();
      }

    @Override
    protected void revalidate()
      {
        // Starting at true keeps the first field always enabled. For "alice" and "", username is
        // enabled and valid, password is enabled but invalid, and the form is invalid.
        boolean previousValid = true;
        boolean allValid = true;

        for (final FormProperty<String> field : fields)
          {
            field.setEnabled(previousValid);
            previousValid = !field.getValue().isEmpty();
            field.setValid(previousValid);
            allValid &= previousValid;
          }

        setValid(allValid);
      }

    private static void print (final @Nonnull String label, final @Nonnull PropertyChangeEvent event)
      {
        System.out.printf("%s %s: '%s' -> '%s'%n",
                          label, event.getPropertyName(), event.getOldValue(), event.getNewValue());
      }

    public static void main (final @Nonnull String ... args)
      {
        final LoginForm form = new LoginForm();
        form.username.addPropertyChangeListener(event -> print("username", event));
        form.password.addPropertyChangeListener(event -> print("password", event));
        form.addPropertyChangeListener(PROP_VALID, event -> print("form", event));

        // Arguments beyond the number of fields are ignored, and fields without an argument stay
        // empty.
        for (int i = 0; i < Math.min(args.length, form.fields.length); i++)
          {
            form.fields[i].setValue(args[i]);
          }

        System.out.println("form valid: " + form.isValid());
      }
  }
