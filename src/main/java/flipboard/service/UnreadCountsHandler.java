package flipboard.service;

import flipboard.model.flapresponse.UnreadNotificationsResponse;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.AccountStateEvent;
import unnamed.NotificationTab;
import unnamed.CheckedConsumer;
import unnamed.RxEventBus;
import unnamed.SectionStateManager;

public final class UnreadCountsHandler implements CheckedConsumer<UnreadNotificationsResponse> {
    @Override
    public void accept(UnreadNotificationsResponse unreadNotificationsResponse) {
        UnreadNotificationsResponse response = unreadNotificationsResponse;
        SectionStateManager state = SectionStateManager.Companion.getInstance();
        final Map<String, Integer> serverCounts = response.unreadcounts;
        final LinkedHashMap localCounts = state.unreadCounts;

        for (NotificationTab unreadNotification : NotificationTab.getEntries()) {
            Integer newCount = serverCounts.get(unreadNotification.getAlternativeFeedId());
            int countOrZero = newCount != null ? newCount : 0;
            localCounts.put(unreadNotification, countOrZero);
        }
        Iterator<Number> iterator = localCounts.values().iterator();
        int sum = 0;
        while (iterator.hasNext()) {
            Number number = iterator.next();
            sum += number.intValue();
        }

        state.unreadTotal = sum;

        FlipboardManager fm = FlipboardManager.instance;
        AccountStateEvent event = new AccountStateEvent(fm.getCurrentUser());
        RxEventBus subject = AppUser.eventBus;
        subject.subject.onNext(event);
    }
}
