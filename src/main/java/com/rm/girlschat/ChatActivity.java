/*
 * Runs a one-screen chat in which each message the user sends is shown at once and answered by a
 * canned reply that appears after a delay. onCreate reads the contact's name and picture index
 * from the launching intent, wires the back and send buttons, and attaches an adapter to the
 * message list. Each send goes through new_send, which looks for a reply in three stages: a
 * whole-message match, then a per-word substring match, then a random pick. The field autoResponse
 * carries the chosen reply between those stages. displayMessage is the single path by which both
 * the user's message and the reply reach the list.
 */
package com.rm.girlschat;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class ChatActivity extends AppCompatActivity {

    /**
     * Indexed by the "pos" extra in onCreate, so with nine entries a caller must pass a value from
     * 0 to 8 or the lookup throws ArrayIndexOutOfBoundsException.
     */
    public  static int[]  personImgs = new int[]{
            //one two three four five six seven eight nine
            R.drawable.one,R.drawable.two,R.drawable.three,R.drawable.four,R.drawable.five,R.drawable.six,R.drawable.seven,R.drawable.eight,R.drawable.nine

    };

    private ListView messagesContainer;
    private Button sendBtn;
    private EditText chatEt;
    /**
     * Backs the list view and starts empty; messages are only appended, through displayMessage.
     */
    private ChatAdapter adapter;
    int x=0;
    /**
     * Empty means no reply has been chosen yet: each matching stage in new_send checks for ""
     * before running, and new_send resets it at the end so the next send starts clean.
     */
    String autoResponse="";
    /**
     * Paired by index with autoResponseArray, and both hold 44 entries; keeping the two arrays in
     * step is required, since a match at index i answers with autoResponseArray[i]. "how are u"
     * appears at index 0 and index 26, and the search stops at the first hit, so index 0's reply
     * is always the one used.
     */
    String[] userMsgArray={
            //10
           "how are u",
            "كيفك",
            "اشتقتلك",
            "اخبارك",
            "بحبك",
            "منيح",
            "اسمع",
            "بدك",
            "بدك اشي",
            "عامل",
            //20
            "مين انت",
            "اه",
            "ولا اشي",
            "ايش في",
            "مجنون",
            "مجنونة",
            "زفت",
            "وينك",
            "وينك انت",
            "وينك انتي",
            //30
            "وين",
            "مرحبا",
            "اهلا",
            "ازيك",
            "كويس",
            "شلونك",
            //English
            "how are u",
            "how you do","how are you",
            "whats up","what's up","what is up",
            "miss you","like you","love you",
            "yeh",
            "yes",
            "ops",
            "just",
            "oh",
            "dear",
            "my",
            "me",
            "thank",

    };
    String[] autoResponseArray={
        //10
        "ماشي الحال",
        "منيحة",
        "وأنا كمان",
        "تمام ماشي الحال",
        "وأنا بحبك",
        "ان شاالله على طول",
        "بسمعك",
        "سلامتك",
        "سلامتك",
        "حابة أسمعك",
        //20
        "عامل حالك مو عارفني؟",
        "شو اه ",
        "مبلى في اشي",
        "انت قول",
        "لإني بعرفك",
        "لإني بعرفك",
        "كلك زوق",
        "بكل مكان",
        "بكل مكان",
        "بكل مكان",
        //30
        "بكل مكان",
        "أهلا",
        "اهلا فيك",
        "كويسة وانت ؟",
        "على طول",
        "منيحة",
        "good and you ?",
        "fine thanx XD",
        "good",
        "nothing",
        "feel good",
        "very good, thank you",
        "miss you too",
        "like you too",
        "love you too",
        "yeh what",
        "yes what",
        "why is that",
        "mmm take your time",
        "very nice",
        "tell me more",
        "you are mine",
        "i'm for you",
        "kisses :****",

    };
    /**
     * Fallback pool for messages that match nothing; new_send picks one index uniformly at random.
     */
    String[] autoRandomResponse={
            "اهلا",
            "أهلاً عزيزي",
            "أنا مختلفة",
            "لازم الواحد يفكر بالأمور بطريقة مختلفة",
            "ممم",
            "الطقس ما بعرف كيف صاير",
            "أبصر يمكن",
            "كتير أشياء تغيرت",
            "مو عارفة شو البس",
            "احكيلك مرات بحس حالي أكبر من عمري",
            //20
            "احكيلك مرات بفكر حالي كتير صغيرة",
            "احكيلك كيف انا",
            "احكيلك كتير أنا شايفة حالي",
            "احكيلك ليه أنا ما أطلع من التلفون",
            "أنا موجودة بعالم افتراضي",
            "احكيلك مرات بحب لو أطلع من عالمي الافتراضي",
            "احكيلي عن حالك",
            "احكيلي عن أهلك",
            "احكيلي عن حياتك",
            "احكيلي عن أي اشي",
            //30
            "احكيلي نكتة",
            "كمل عم بسمعك",
            "كملي صديقي",
            "ما تهتم بفرق العمر",
            "ما تهتم بفرق القدرة على التجسّد",
            "احكيلي عن بيتكم",
            "ما بعرف",
            "الجو شوب",
            "شو حلمك؟",
            "بحب أغنّي أنا عفكرة",
            //40
            "\u0647\u0647\u0647\u0647\u0647\u0647\u0647\u0647\u0647\u0647\u0647",
            "\u0647\u0647\u0647\u0647\u0647\u0647\u0647",
            "خخخخ",
            "كهكهكه",
            "احكيلك بحب أغاني سبيستون",
            "احكيلك بحب الموسقى صراحة",
            "الأمل جهدٌ عمل",
            "نام",
            "نام نام أحسنلك",
            "بتعرف يا رب تشتي الدنيا",
            //50
            " .. ",
            "welcome",
            "أهلا فيك",
            "تفضل حابب نتعرف؟",
            "عفواً مين",
            "تفضل",
            "اهلا اهلا",
            "بتعرفني من ئبل؟",
            "عجبتك صورتي؟",
            "بليز سواني",
            //60
            "ايه",
            "كيفك انت",
            "من وين؟",
            "ئديه عمرك",
            "انا عمري 24",
            "i'm 24",
            "بحب الموسيقى",
            "مين بتحب من المغنيين",
            "بليز استنى شوي",
            "\u0647\u0647\u0647\u0647\u0647\u0647 :*",
            //70
            "بدك شي؟",
            "رح اروح",
            "سلام",
            "bye",
            "بستي نعسانة",
            "الجو برد",
            "بردانة",
            "نعسانة",
            "تصبح على خير",
            "حاكيني بكرا",
            //80
            "ما تصدق",
            "لازم تصدقني",
            "مو عارفة شو بدي احكيلك",
            "بتعرفني ؟",
            "كيف ضفتني",
            "\u0647\u0647\u0647\u0647\u0647",
            "رح اعتبر حالي ما قرأت الرسالة",
            "\u0647\u0647\u0647\u0647\u0647\u0647\u0647\u0647\u0647\u0647\u0647\u0647\u0647\u0647",
            "في شي؟",
            "مالك انت ؟",
            //90
            "انبته ع حالك طيب",
            "دير بالك على حالك",
            "هيني هون",
            "سلملي ع يلي وراك",
            "مالك هيك",
            "حاب اسمعك صراحة",
            "مش رح ارد",
            "جد؟",
            "\u0647\u0647\u0647\u0647\u0647\u0647\u0647 طيب اهدا شوي",
            "ليش هيك لونك",
            //100
            "كمل",
            "حابب نحكي؟",
            "\u0647\u0647\u0647\u0647\u0647\u0647",
            "بتحاول تضحكني",
            "ضحكتني",
            "بليز ليه هيك بتحكي",
            "ما بعرف",
            "شو بيخطرلك",
            "ما بدي احكي",
            "روح شوف غيري",
            //110
            "شوف غيري",
            "متأكد؟",
            "له له",
            ":(",
            "زعلتني",
            "الواحد مو نائصه",
            "ليه ؟ عشان تحكي لصحابك؟",
            "بتعطيني وعد؟",
            "تسلملي",
            "احلف",
            //120
            "احكي والله",
            "مين دلك عليي",
            "مين حكالك اسمي",
            "ليه",
            "هئا",
            "هششش",
            "انا حئيئية؟",
            "بتعرف انو انا دايماً اون لاين",
            "دايماً بتقدر تحكي معي",
            "ما رح احكي لأ على شي",
            //130
            "رح اتطور مع الوقت",
            "حابب تتفاجئ",
            "رح تتفاجئ",
            "...",
            "اوفت",
            "خد نفس",
            "ما تروح",
            "خليك",
            "خليك ما تروح",
            "غير اسمك",
            //140
            "بليز اختار اسم تاني",
            "احكي لصاحبك عني",
            "احكي مع سوسن",
            "مين معي",
            "ما بئدر احكيلك",

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws
        // at runtime.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.activity_chat);

        getSupportActionBar().hide();
        //name
        String name = "";
        // With no "name" extra the title shows an empty string.
        if (getIntent().hasExtra("name"))
            name = getIntent().getStringExtra("name");
        ((TextView)findViewById(R.id.nameTv)).setText(name);

        //img icon
        int pos = getIntent().getIntExtra("pos",0);
        ((ImageView)findViewById(R.id.icoimg)).setImageDrawable(ResourcesCompat.getDrawable(getResources(),personImgs[pos],null));

        //Back
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });



        messagesContainer = findViewById(R.id.messagesContainer);
        chatEt = findViewById(R.id.chatEt);
        sendBtn = findViewById(R.id.send);


        //CHAT
        adapter = new ChatAdapter(ChatActivity.this, new ArrayList<ChatMessage>());
        messagesContainer.setAdapter(adapter);

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                new_send();

                if (x == 0) x++;
                else if (x % 5 == 0) x++;

            }
        });


    }

 private void    new_send(){
    String messageText = chatEt.getText().toString();
    // TextUtils.isEmpty only rejects length zero, so a message of spaces still goes on and gets a
    // reply.
    if (TextUtils.isEmpty(messageText)) {
    return;
    }

    //create the chat object for me
    final ChatMessage chatMessage = new ChatMessage();
    // Every sent message gets this same fixed id, and every reply gets the id set below.
    chatMessage.setId(122L);//dummy
    chatMessage.setMessage(messageText);
    chatMessage.setDate(DateFormat.getDateTimeInstance().format(new Date()));
    chatMessage.setMe(true); //message from me

    // The text was already copied into messageText, so clearing the field here loses nothing.
    chatEt.setText("");
    displayMessage(chatMessage);

    //create the chat object for replay
    final ChatMessage autoChatMessage = new ChatMessage();
    autoChatMessage.setId(2L);//dummy
    autoChatMessage.setMe(false);
    autoChatMessage.setDate(DateFormat.getDateTimeInstance().format(new Date()));

    //get matching replay from the data set
     int arrayLength =userMsgArray.length;
    // The trimmed comparison lets "  love you " match the "love you" entry even though the raw
    // text does not.
    for(int i=0; i<arrayLength;i++){
        if(userMsgArray[i].equals(chatMessage.getMessage())){
            autoResponse=autoResponseArray[i];
            break;
        }else if (userMsgArray[i].equals(chatMessage.getMessage().trim())){
            autoResponse=autoResponseArray[i];
            break;

        }
    }

    //no full match: look for a known phrase containing one of the sent words
    if (autoResponse.equals("")) {
        String sentMsg = chatMessage.getMessage();
        // split(" ") breaks only on single spaces; trailing empty pieces are dropped by split, but
        // a leading or doubled space still yields "" words.
        String[] sentMsgArray = sentMsg.split(" ");

        int sentLength = sentMsgArray.length;
        for (int i = 0; i < sentLength; i++) {
            String wordmsg = sentMsgArray[i];
            // Every string contains the empty string, so without this skip an empty word would
            // always match index 0.
            if (wordmsg.equals("")) continue;//a leading or doubled space splits off an empty word
            int userLength = userMsgArray.length;
            for (int j = 0; j < userLength; j++) {

                // This is a substring test, not a whole-word test. For example, sending "you"
                // skips both "how are u" entries and first hits "how you do" at index 27, which
                // answers "fine thanx XD".
                if (userMsgArray[j].contains(wordmsg)) {
                    autoResponse = autoResponseArray[j];
                    break;
                } else if (userMsgArray[j].contains(wordmsg)) {
                    autoResponse = autoResponseArray[j];
                    break;
                } else if (userMsgArray[j].contains(wordmsg + " ")) {
                    autoResponse = autoResponseArray[j];
                    break;
                }else if (userMsgArray[j].contains(" "+wordmsg)) {
                    autoResponse = autoResponseArray[j];
                    break;
                }else if(!autoResponse.equals("")){
                break;
            }

            }
            // Leaves the word loop as soon as one word has produced a reply, so the earliest
            // matching word in the message decides the answer.
            if (!autoResponse.equals(""))//second break
                break;
        }
    }

       //Random if neither sentence matching
    if(autoResponse.equals("")){
        Log.v("1","1");
        Random r = new Random();
        int rndNum = r.nextInt(autoRandomResponse.length);
        autoResponse=autoRandomResponse[rndNum];
    }

    // The reply text is fixed now, before the delay, so resetting autoResponse below cannot change
    // it.
    autoChatMessage.setMessage(autoResponse);

    //prepare a Runnable
    Runnable showReply = new Runnable() {
        @Override
        public void run() {
            displayMessage(autoChatMessage);
        }};

    //prepare a Handler
    int delay = (int) (new Random().nextFloat() * 3000.0F + 7000.0F);//7 to 10 seconds
    // A Handler created with no arguments binds to the current thread's looper, here the main
    // thread, so the reply is added on the UI thread as the adapter requires.
    Handler handler = new Handler();
    handler.postDelayed(showReply, delay);

    autoResponse="";

}
    /**
     * Used for both the user's message and the delayed reply: it appends to the adapter, refreshes
     * the list, then scrolls.
     */
    public void displayMessage(ChatMessage message) {
        adapter.add(message);
        adapter.notifyDataSetChanged();
        scroll();
    }

    private void scroll() {
        // Selecting the last position keeps the newest message in view. Count is at least one here
        // because displayMessage adds a message before it calls scroll.
        messagesContainer.setSelection(messagesContainer.getCount() - 1);
    }


}
