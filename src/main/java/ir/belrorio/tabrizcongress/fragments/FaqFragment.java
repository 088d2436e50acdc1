/*
 * Shows a fixed list of conference questions and answers in a scrolling list, with a text view
 * that opens the price screen. getInstance always returns the same shared object. When the system
 * attaches it, onAttach keeps the host context. onCreateView later casts that context to
 * MainActivity to hide the header and record the current screen. It then calls findViews, which
 * builds a fresh FAQ list through initialize, connects the list to the RecyclerView through
 * FaqAdapter, and sets a click listener on the prices view that swaps in PriceFragment.
 */
package ir.belrorio.tabrizcongress.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.activities.MainActivity;
import ir.belrorio.tabrizcongress.adapters.FaqAdapter;
import ir.belrorio.tabrizcongress.models.FAQ;

import java.util.ArrayList;

public class FaqFragment extends MyFragment {
    /**
     * Set in onAttach. Every later use casts it to MainActivity, so this fragment only works while
     * hosted by that activity.
     */
    public Context context;
    /**
     * Created once when the class loads and returned by every getInstance call, so its fields
     * outlive each view and are overwritten each time onCreateView runs.
     */
    private static final FaqFragment ourInstance = new FaqFragment();
    private FaqAdapter adapter;
    private ArrayList<FAQ> faqs;
    private RecyclerView faqRv;
    /**
     * Tapping this view replaces the FAQ screen with the price screen.
     */
    TextView prices;

    public static FaqFragment getInstance() {
        return ourInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; container only supplies layout parameters here.
        View v = inflater.inflate(R.layout.faq_fragment, container, false);
        // Must run after inflation, since findViews looks up its child views inside v.
        findViews(v);
        ((MainActivity) context).headerLayout.setVisibility(View.GONE);
        // index of the FAQ screen
        ((MainActivity) context).CURRENT_FRAGMENT = 4;
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for onCreateView, which the fragment lifecycle calls after onAttach, so context
        // is already set when the casts there run.
        this.context = context;
    }

    private void findViews(View view)
    {
        faqRv = view.findViewById(R.id.faq_rv);
        prices = view.findViewById(R.id.faq_fragment_prices);
        //FILL FAQs
        faqs = new ArrayList<>();
        // The list is recreated just before this call, so the shared instance does not pile up
        // duplicate entries when its view is built again; afterwards faqs holds 13 entries.
        initialize();

        // The same layout manager is handed to both the adapter and the RecyclerView, so the
        // adapter refers to the manager that actually lays out the rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        adapter = new FaqAdapter(linearLayoutManager, faqs, context);
        faqRv.setLayoutManager(linearLayoutManager);
        faqRv.setAdapter(adapter);


        prices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the activity's support fragment manager, the one that owns the
                // main_fragment container being replaced.
                FragmentManager fragmentManager = ((MainActivity) context).getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                PriceFragment priceFragment = PriceFragment.getInstance();
                // replace removes whatever fragment currently occupies main_fragment and puts the
                // shared PriceFragment instance there.
                fragmentTransaction.replace(R.id.main_fragment, priceFragment);
                // Recording the transaction lets the back button undo the replace and bring this
                // FAQ screen back.
                fragmentTransaction.addToBackStack(null);
                // commit only schedules the transaction; the swap happens later on the main
                // thread, not before onClick returns.
                fragmentTransaction.commit();
            }
        });
    }


    /**
     * Appends question and answer pairs in a fixed order, with the question passed first and the
     * answer second to each FAQ. It never clears faqs, so the caller must supply a fresh list, and
     * calling it twice on one list would repeat every entry.
     */
    private void initialize(){
        faqs.add(new FAQ("آیا مقالات مروری نیز مورد پذیرش قرار می گیرند؟", "مقالات مروری که درباره موضوعات جدید باشند مورد پذیریش قرار می گیرند، اما اولویت ارائه به صورت شفاهی با مقالات پژوهشی می باشد."));
        faqs.add(new FAQ("تا چه تاریخی می توان مقاله خود را ارسال نمود؟", "تاریخ های مهم و مهلت ارسال خلاصه مقاله و مقاله کامل در صفحه اصلی سامانه قابل رؤیت می باشند. هر گونه تغییر و تمدید احتمالی در صفحه اصلی اطلاع رسانی خواهد شد."));
        faqs.add(new FAQ("آیا برای ارسال و ثبت نهایی مقالات باید تا تاریخ اعلام شده صبر کرد؟", "خیر. در بازه زمانی پس از اعلام پذیرش خلاصه مقاله تا مهلت پذیرش مقاله کامل، شما می توانید اقدام به بارگذاری و ثبت نهایی مقاله خود نمائید. با توجه به مراجعه همزمان تعداد زیادی از کاربران در روزهای پایانی، توصیه می گردد مراحل ارسال مقاله و ثبت نام خود را به روزهای پایانی موکول نفرمائید."));
        faqs.add(new FAQ("آیا برای ارسال مقاله به این کنگره باید الگوی خاصی را رعایت نمود؟", "مطمئناً چنین است. برای حفظ هماهنگی مقالات درج شده در مجموعه مقالات کنگره، رعایت الگوی نگارش کنگره (سربرگ، چهارچوب مقاله و فونت ها) الزامی می باشد. از این رو پیشنهاد می شود قبل از ارسال مقاله خود، در قسمت ضوابط و الگوها فایل راهنما را دانلود و مقاله خود را در قالب الگوی مشخص شده تنظیم نمایید."));
        faqs.add(new FAQ("آیا بدون مقاله نیز می توان در کنگره شرکت کرد؟", "با توجه به مطرح شدن مباحث علمی در کنگره و استفاده از نقطه نظرات اساتید برجسته، کلیه علاقمندان به حوزه های مرتبط با کنگره می توانند با پرداخت هزینه ثبت نام برای حضور در کنگره، به عنوان شرکت کننده بدون مقاله در جلسات کنگره حضور داشته باشند. این شرکت کنندگان در کنگره گواهی حضور در کنگره به همراه بسته کنگره را دریافت خواهند کرد."));
        faqs.add(new FAQ("خلاصه مقاله و مقاله کامل را از چه طریقی می توان برای کنگره ارسال نمود؟ ازطریق ایمیل یا سامانه کاربران؟ چگونه؟", "خلاصه مقاله و مقاله کامل را صرفاً از طریق سامانه کنگره میتوانید برای کنگره ارسال نمائید. به این منظور قبل از هر کاری بایستی در سامانه با وارد نمودن کلیه اطلاعات درخواستی ثبت نام نمائید. در این راستا سیستم با ارسال ایمیل به شما اجازه میدهد که حساب کاربری خود را فعال نمائید. سپس در صفحه اصلی با کلیک بر آیکون \"ورود به صفحه کاربری\" و وارد کردن نام کاربری و رمز عبور به سامانه بارگذاری خلاصه مقاله و مقاله کامل وارد شوید و مراحل ثبت مقاله را گام به گام طی نمائید"));
        faqs.add(new FAQ("مقاله خود را به چه زبانی می توانم ارسال کنم؟", "ارسال مقاله به دو زبان فارسی و انگلیسی امکان پذیر می باشد. شایان ذکر است که مقالاتی که به زبان انگلیسی تهیه، پذیرفته شده و ثبت شوند، باید به زبان انگلیسی ارائه گردند."));
        faqs.add(new FAQ("از چه طریق می توان وضعیت پذیرش مقاله را بررسی کرد؟", "هر گونه تغییر در وضعیت ثبت نام و مقاله علاوه بر قابل مشاهده بودن در سامانه و در صفحه کاربری، از طریق ایمیل به اطلاع خواهد رسید."));
        faqs.add(new FAQ("آیا قبل از ارسال خلاصه مقاله باید هزینه ای پرداخت کرد؟ هزینه ثبت نام در کنگره به چه میزان است؟", "برای بارگذاری فایل خلاصه مقالات در سامانه کنگره هزینه ای دریافت نمی شود. لیکن در هنگام بارگذاری مقاله کامل برای طی روند داوری نهائی، مبلغ 500,000 ریال به عنوان \"هزینه پردازش\" دریافت خواهد شد. در مـورد مقاله هائی که برای ارائه پذیرفته می شوند (ارائه شفاهی و یا پوستری)، این مبلغ از حق ثبت نام کسر خواهد شد. در مورد مقالات مردودی این مبلغ مسترد نخواهد شد. برای رؤیت جدول هزینه های ثبت نام به صفحه اصلی و بخش \"ضوابط و الگوها\" مراجعه شود."));
        faqs.add(new FAQ("آیا نویسندگان همکار گواهینامه دریافت می کنند؟", "برای هر مقاله ثبت و ارائه شده تنها یک گواهی با ذکر نام تمام نویسندگان صادر میگردد. برای مقاله ارائه نشده هیچگونه گواهی صادر نخواهد شد و برای نویسندگان دیگر چنین مقالاتی که ثبت نام کرده باشند صرفاً گواهی حضور صادر خواهد شد."));
        faqs.add(new FAQ("آیا نویسندگان همکار می توانند به صورت حضوری در کنگره شرکت نمایند؟", "بله. نویسندگان همکار میتوانند با ثبت نام در سامانه و پرداخت حق ثبت نام بر اساس جدول مربوطه، در کنگره حضور یافته و از مزایای ثبت نام استفاده کنند. تعرفه ثبت نام در منوی تعرفه های ثبت نام قابل مشاهده می باشد."));
        faqs.add(new FAQ("در چه شرایطی می توان از تخفیف در ثبت نام استفاده نمود؟", "چنانچه مراحل ثبت نام و پرداخت حق ثبت نام تا تاریخ 10/12/1397 به انجام برسد هزینه ثبت نام زودهنگام، که با تخفیف منظور شده است، پرداخت می شود."));
        faqs.add(new FAQ("الگوی ارائه شفاهی و پوستر مقالات چه زمانی اعلام می گردد؟", "کمیته اجرایی حداقل دو هفته قبل از برگزاری کنگره فایل الگو جهت تهیه فایل پاورپوینت ارائه شفاهی و پوستر را در قسمت \"ضوابط و الگوها\" قرار می دهد. لازم به ذکر می باشد فایل هایی که طبق الگوی ارائه شده نباشند از برنامه ارائه حذف می شوند."));
    }
}
