package form.master;

import form.BaseForm;

/**
 * Base of the master-file screens: a list on the left and the entity's panel beside it.
 */
public abstract class BaseMaster extends BaseForm {
}
