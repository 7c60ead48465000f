/*
 * A CommonSchemaLog subtype whose getType returns the fixed string commonSchemaEvent.
 */
package analytics.event;

import com.microsoft.appcenter.ingestion.models.one.CommonSchemaLog;

public class CommonSchemaEvent extends CommonSchemaLog {
    @Override
    public String getType() {
        return "commonSchemaEvent";
    }
}
