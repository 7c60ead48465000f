package app.factory;

import io.noties.markwon.RenderProps;

import io.noties.markwon.SpanFactory;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.core.spans.BulletListItemSpan;
import io.noties.markwon.core.spans.OrderedListItemSpan;
import io.noties.markwon.core.CoreProps;

public class ContentFactory implements SpanFactory {
    @Override
    public Object getSpans(MarkwonConfiguration theme, RenderProps props) {
        if (CoreProps.ListItemType.BULLET == CoreProps.LIST_ITEM_TYPE.require(props)) {
            return new BulletListItemSpan(theme.theme(), CoreProps.BULLET_LIST_ITEM_LEVEL.require(props).intValue());
        }
        return new OrderedListItemSpan(theme.theme(), String.valueOf(CoreProps.ORDERED_LIST_ITEM_NUMBER.require(props)) + ".\u00a0");
    }
}
